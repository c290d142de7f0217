/*
 * Immutable event carrying one flag, read through shouldFinish, that tells receivers whether to
 * close.
 */
package com.talrator.ebox.phone.event;

/**
 * 预约完成或注册完成后通知其他页面，shouldFinish 为 true 时关闭页面
 */
public class BookingOtherEvent {
    private final boolean finish;

    public BookingOtherEvent(boolean finish) {
        this.finish = finish;
    }

    public boolean shouldFinish() {
        return finish;
    }
}
