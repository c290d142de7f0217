package com.talrator.ebox.phone.event;

/**
 * 支付请求已结束（失败或已交给支付 SDK），dismissLoading 为 true 时可关闭加载框
 */
public class PayEvent {
    public final boolean dismissLoading;

    public PayEvent(boolean dismissLoading) {
        this.dismissLoading = dismissLoading;
    }
}
