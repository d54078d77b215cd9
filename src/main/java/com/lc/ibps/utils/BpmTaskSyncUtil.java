/*
 * When the auto.sync.task.pending.open property is true, schedules a recurring job that syncs
 * pending tasks. Each run syncs the current data source first. In tenant mode it then repeats the
 * sync for every passed tenant of this application, switching the forced tenant and data source
 * for each one. A unique-handler validator on a fixed key makes a run skip when validation reports
 * an error, which prevents overlapping syncs. Failures are logged instead of thrown: a failure for
 * one tenant does not stop the others, while a failure elsewhere ends that run.
 */
package com.lc.ibps.utils;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.EnvUtil;
import com.lc.ibps.base.core.util.LogUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.utils.TenantQueryUtil;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationErrors;
import com.lc.ibps.base.framework.validation.handler.HandlerValidationUtil;
import com.lc.ibps.base.framework.validation.handler.IHandlerValidator;
import com.lc.ibps.base.framework.validation.handler.impl.UniqueHandlerValidation;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.base.saas.token.ITenantTokenService;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.domain.BpmTaskPendding;
import com.lc.ibps.cloud.utils.ScheduledUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

/**
 * 同步待办工具（跨租户）
 */
public class BpmTaskSyncUtil {
    private final static Logger LOGGER = LoggerFactory.getLogger(BpmTaskSyncUtil.class);

    /**
     * 自动同步待办
     */
    public static void autoSyncTaskPending(Environment env) {
        // 是否开启自动同步待办
        boolean isOpen = EnvUtil.getProperty(env, "auto.sync.task.pending.open", Boolean.class, false);
        // The property defaults to false, so no job is scheduled unless it is set explicitly.
        if (isOpen) {
            // Interval in minutes, defaulting to 5; for example, a value of 10 runs the job every
            // 10 minutes after the initial one-minute delay.
            long period = EnvUtil.getProperty(env, "auto.sync.task.pending.interval", Long.class, 5L);
            // The job's Void input is ignored; it is wrapped as a Function because the scheduler
            // takes one.
            Function<Void, Void> execution = new Function<Void, Void>() {
                @Override
                public Void apply(Void t) {
                    // 唯一性校验，防止重复同步
                    IHandlerValidator<UniqueHandlerValidation> uniqueHandlerValidator = null;
                    try {
                        // Every run validates the same fixed key, which is what makes concurrent
                        // runs collide.
                        String key = "business.auto.sync.task.pending";
                        uniqueHandlerValidator = HandlerValidationUtil.createUniqueHandlerValidator2(key, "sync", null, null);
                        HandlerValidationErrors errors = uniqueHandlerValidator.validate(key);
                        // 重复同步则跳过
                        if (null != errors && errors.hasError()) {
                            // Returning here still passes through the finally block, which
                            // releases the validator.
                            return null;
                        }
                        BpmTaskPendding bpmTaskPendding = AppUtil.getBean(BpmTaskPendding.class);
                        // Syncs the default, non-tenant data first, before any tenant is handled.
                        bpmTaskPendding.syncTaskPendding();
                        LogUtil.debug(LOGGER,"Sync task pendding successful by portal");
                        // 是否开启租户模式，自动同步对应租户的待办
                        if (TenantUtil.isTenantEnabled()) {
                            ITenantTokenService tenantTokenService = AppUtil.getBean(ITenantTokenService.class);
                            // The access token is placed in the context before the tenant lookup
                            // below.
                            ContextUtil.setCurrentAccessToken(tenantTokenService.getAccessToken());
                            // 查询当前应用下已通过的租户
                            List<Map> allPassed = TenantQueryUtil.findAllPassed(AppUtil.getApplicationName());
                            // A null or empty tenant list leaves only the default sync done.
                            if (BeanUtils.isNotEmpty(allPassed)) {
                                for (Map passed : allPassed) {
                                    // Each tenant catches its own exceptions, so one failing
                                    // tenant does not end the loop.
                                    importForTenant(passed);
                                }
                            }
                        }
                        LogUtil.debug(LOGGER,"Sync task pendding successful");
                    } catch (Exception e) {
                        // Any failure in the default sync or the tenant lookup ends this run; the
                        // remaining tenants wait for the next run.
                        LogUtil.warn(LOGGER,"Sync task pendding of {}", e.getMessage());
                        return null;
                    } finally {
                        // Runs on success, skip and failure alike, so the key is released in every
                        // case.
                        HandlerValidationUtil.processAfterInvoke(uniqueHandlerValidator);
                    }
                    return null;
                }

                // Missing id or code values become empty strings, so toString never sees null.
                private void importForTenant(Map passed) {
                    // 租户ID
                    String id = Optional.ofNullable(passed.get("id")).orElse("").toString();
                    // 租户编码
                    String code = Optional.ofNullable(passed.get("code")).orElse("").toString();

                    try {
                        // 获取物理数据源
                        String dsAlias = TenantUtil.TenantSchemaUtil.getRealDsAlias(id, TenantUtil.getProviderId());
                        // 设置一个强制租户对象
                        TenantContext.forceTenantObject(TenantQueryUtil.get(id));
                        // 切换数据源，执行完成还原源数据源
                        if (StringUtil.isNotBlank(dsAlias)) {
                            // The switch happens only for a non-blank alias; otherwise the sync
                            // runs on the current data source.
                            DbContextHolder.setDataSource(dsAlias, DbUtil.getCurDBtype());
                        }
                        // 同步待办
                        BpmTaskPendding bpmTaskPendding = AppUtil.getBean(BpmTaskPendding.class);
                        bpmTaskPendding.syncTaskPendding();
                        LogUtil.debug(LOGGER,"Sync task pendding successful by tenant {}", code);
                    } catch (Exception ignore) {
                        // Failures are only logged, with the tenant code, so the caller's loop
                        // goes on to the next tenant.
                        LogUtil.warn(LOGGER,"Sync task pendding by tenant {} of {}", code, ignore.getMessage());
                    } finally {
                        // 还原数据源并清除强制租户对象
                        DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
                        // In finally, so the forced tenant never outlives this tenant's sync, even
                        // when it fails.
                        TenantContext.clearForceTenantObject();
                    }
                }
            };
            // 延迟1分钟后按配置的间隔（分钟）执行
            ScheduledUtil.createAndRunningScheduledThreadPoolExecutor(1, "auto-sync-task-pending", 1,
                    period, TimeUnit.MINUTES, execution);
        }
    }
}
