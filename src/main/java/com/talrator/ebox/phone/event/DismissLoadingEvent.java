/*
 * Immutable event whose single flag, read through isEnabled, says whether the button becomes
 * clickable again.
 */
package com.talrator.ebox.phone.event;

/**
 * 支付流程结束，关闭加载框；enabled 为按钮是否恢复可点
 */
public class DismissLoadingEvent {
    private final boolean enabled;

    public DismissLoadingEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
