/*
 * Immutable event with one public flag telling the order list whether to reload.
 */
package com.talrator.ebox.phone.event;

/**
 * 租箱订单有变化（如已取消），needRefresh 为 true 时订单列表重新加载
 */
public class OrderChangedEvent {
    public final boolean needRefresh;

    public OrderChangedEvent(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
