/*
 * Implemented by the base activity, the base fragment and ComponentManager so they can accept
 * lifecycle components.
 */
package com.android.mglibrary.app.component;

public interface ComponentContainer {
    public void addComponent(Component component);
}
