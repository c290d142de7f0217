/*
 * Fixed set of payment outcomes. Each carries an integer code (0 success, 1 failed, 2 cancelled)
 * and a display message read through its getters.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 支付结果（支付宝、微信、翼支付）
 */
public enum PayResultType {
    PAY_SUCCESS(0, "支付成功"),
    PAY_FAILED(1, "支付失败"),
    PAY_CANCEL(2, "支付取消");

    private final int code;
    private final String msg;

    PayResultType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
