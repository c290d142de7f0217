/*
 * Four fixed operator states, each constructed with an integer code and a text label.
 */
package com.talrator.ebox.phone.model;

public enum OperatorStatus {
    UnActivate(0, "未激活"),
    Activate(1, "已激活"),
    Blocked(2, "被锁定"),
    checkFailed(9, "审核不通过");

    OperatorStatus(int status, String desc) {
    }
}
