/*
 * Holds one EventBus instance that all EventComponents share. bind attaches a component to a
 * context through ComponentManager and returns it for chaining, for example into startEvents.
 */
package com.android.mglibrary.app.component;

import android.content.Context;

import de.greenrobot.event.EventBus;

public class EventBusHolder {
    private static final EventBus eventBus = new EventBus();

    private EventBusHolder() {

    }

    public static EventComponent bind(Context componentContainerContext,
                                      EventComponent eventComponent) {
        // Uses the throwing overload, so a context that is not a ComponentContainer raises
        // IllegalArgumentException.
        ComponentManager.bind(componentContainerContext, eventComponent);
        return eventComponent;
    }

    public static final EventBus getEventBus() {
        return eventBus;
    }
}
