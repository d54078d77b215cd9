/*
 * Pairs an operation on an Infobox with that infobox and an access token. apply checks that both
 * are present, copies the token into the infobox and then runs the operation on it.
 * DashboardWorker.action sets the token just before calling apply.
 */
package com.lc.ibps.office.jd.entity;

import cn.hutool.core.lang.Assert;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.common.desktop.entity.Infobox;

import java.util.function.Function;

/**
 * 仪表盘查询实体
 */
public class DashboardEntity {
    /**待处理的操作*/
    private Function<Infobox, Void> func;
    /**
     * Target handed to func; it receives the token before func runs.
     */
    private Infobox infobox;
    /**访问令牌*/
    private String token;

    /**
     * Hutool's Assert.notNull throws IllegalArgumentException when the function or infobox is
     * null; the token is not checked here.
     */
    public void verify() {
        Assert.notNull(this.func, StateEnum.ERROR_FUNCTION_REQUIRED.getText(), StateEnum.ERROR_FUNCTION_REQUIRED.getCode());
        Assert.notNull(this.infobox, StateEnum.ERROR_INFOBOX_REQUIRED.getText(), StateEnum.ERROR_INFOBOX_REQUIRED.getCode());
    }

    public void apply() {
        this.verify();
        // The token is set first so func already sees it; a null token is copied as is.
        this.infobox.setAccessToken(getToken());
        // func's return value is discarded.
        this.func.apply(infobox);
    }

    /**
     * The token starts out null and has to be set separately before apply.
     */
    public DashboardEntity(Function<Infobox, Void> func, Infobox infobox) {
        this.func = func;
        this.infobox = infobox;
    }

    public Function<Infobox, Void> getFunc() {
        return func;
    }

    public void setFunc(Function<Infobox, Void> func) {
        this.func = func;
    }

    public Infobox getInfobox() {
        return infobox;
    }

    public void setInfobox(Infobox infobox) {
        this.infobox = infobox;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
