/*
 * Parses the string PayTask.pay returns into three fields, each left as an empty string when its
 * key is absent or when the input is null or empty. The constructor splits the input into
 * key=value parts and strips outer braces through getValue. getResultMessage turns the stored
 * status into a message for the user, and toString rebuilds the same semicolon-separated layout
 * from the fields.
 */
package com.talrator.ebox.phone.utils.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的字符串：
 * resultStatus={9000};memo={...};result={...}
 */
public class AliPayResult {

    private String resultStatus = "";
    private String memo = "";
    private String result = "";

    public AliPayResult(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // Parts without '=' are skipped and unknown keys are ignored; if a key repeats, the later
        // value overwrites the earlier one.
        for (String part : raw.split(";")) {
            // Only the first '=' separates key from value, so "result={a=b}" keeps "a=b" as the
            // value.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = getValue(part.substring(eq + 1));
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    /**
     * 去掉值外层的大括号
     */
    private static String getValue(String content) {
        String value = content.trim();
        // Only one outer pair is removed, and only when both ends match: "{9000}" gives "9000",
        // "{{x}}" gives "{x}", and "{abc" stays as it is.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * 9000 成功，8000 处理中，6001 用户取消，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMessage() {
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        } else if ("8000".equals(resultStatus)) {
            return "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            return "支付已取消";
        }
        // Any other status, including the empty default, falls back to memo, or to the generic
        // failure text when memo is empty.
        return TextUtils.isEmpty(memo) ? "支付失败" : memo;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
