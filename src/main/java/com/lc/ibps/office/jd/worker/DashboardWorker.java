/*
 * Runs a DashboardEntity as an asynchronous worker that produces no value. action fetches a tenant
 * access token, stores it on the entity and calls apply, which runs the entity's operation on its
 * infobox. The result callback writes "Timeout" or the exception's message into that infobox when
 * the run fails. Successful runs are left untouched.
 */
package com.lc.ibps.office.jd.worker;

import com.jd.platform.async.callback.ICallback;
import com.jd.platform.async.callback.IWorker;
import com.jd.platform.async.worker.ResultState;
import com.jd.platform.async.worker.WorkResult;
import com.jd.platform.async.wrapper.WorkerWrapper;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.office.jd.entity.DashboardEntity;

import java.util.Map;

public class DashboardWorker implements IWorker<DashboardEntity, Void>, ICallback<DashboardEntity, Void> {

    /**
     * No setup is needed before a run.
     */
    @Override
    public void begin() {
    }

    /**
     * Only the timeout and exception states change anything; the outcome is recorded on the
     * infobox so the caller can read it.
     */
    @Override
    public void result(boolean success, DashboardEntity param, WorkResult<Void> workResult) {
        //可根据具体的执行结果做相应处理
        if (ResultState.TIMEOUT.equals(workResult.getResultState())) {
            param.getInfobox().setMessage("Timeout");
        } else if (ResultState.EXCEPTION.equals(workResult.getResultState())) {
            // The exception's message may be null, in which case null is stored.
            param.getInfobox().setMessage(workResult.getEx().getMessage());
        }
    }

    /**
     * The token service is looked up through AppUtil when each worker is constructed, so the
     * application context must already be available then.
     */
    private ITenantTokenService tenantTokenService = AppUtil.getBean(ITenantTokenService.class);

    @Override
    public Void action(DashboardEntity param, Map<String, WorkerWrapper> allWrappers) {
        // A fresh token is fetched on every run and replaces any token set earlier on the entity.
        param.setToken(tenantTokenService.getAccessToken());
        param.apply();
        // Void result, so null is the only possible return value.
        return null;
    }

    @Override
    public Void defaultValue() {
        // Null is also the fallback value used when the run produces no result.
        return null;
    }

}
