/*
 * Event with no fields; its type alone is the signal, so any instance serves as well as another.
 */
package com.talrator.ebox.phone.event;

/**
 * 预约结果页关闭
 */
public class PageDestroyEvent {

    public PageDestroyEvent() {
    }
}
