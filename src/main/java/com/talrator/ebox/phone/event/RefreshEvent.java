/*
 * Immutable event with one public final flag, set at construction.
 */
package com.talrator.ebox.phone.event;

/**
 * 列表需要刷新（地址、短信模板、快件等），needRefresh 为 true 时订阅者重新加载
 */
public class RefreshEvent {
    public final boolean needRefresh;

    public RefreshEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
