/*
 * Immutable event carrying a phone number string, read through getPhoneNumber.
 */
package com.talrator.ebox.phone.event;

/**
 * 密码已修改（或注册完成），带上手机号供登录页填入
 */
public class PasswordChangedEvent {
    private final String phoneNumber;

    public PasswordChangedEvent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
