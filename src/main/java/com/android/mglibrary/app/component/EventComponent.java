/*
 * Lifecycle component that subscribes itself to the shared EventBus and unsubscribes when its
 * container is destroyed. The registered flag makes registration happen once: only the first of
 * the normal or sticky register calls takes effect until unregisterEvents clears the flag. The
 * remaining lifecycle callbacks do nothing.
 */
package com.android.mglibrary.app.component;

public class EventComponent implements Component {
    private boolean registered = false;

    public synchronized EventComponent startEvents() {
        return registerEvents();
    }

    public synchronized EventComponent startStickyEvents() {
        return registerStickyEvents();
    }

    public EventComponent registerEvents() {
        if (!registered) {
            registered = true;
            EventBusHolder.getEventBus().register(this);
        }
        return this;
    }

    public EventComponent registerStickyEvents() {
        if (!registered) {
            registered = true;
            EventBusHolder.getEventBus().registerSticky(this);
        }
        return this;
    }

    public synchronized EventComponent unregisterEvents() {
        if (registered) {
            registered = false;
            EventBusHolder.getEventBus().unregister(this);
        }
        return this;
    }

    @Override
    public void onDestroy() {
        // Unregistering on destroy stops the shared bus from delivering events to a component
        // whose container is gone.
        unregisterEvents();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }
}
