/*
 * Stores components in a map keyed by each component's toString value and forwards a lifecycle
 * callback to all of them. The static bind helpers attach a component to any object that
 * implements ComponentContainer. The map is created lazily, so every callback returns at once
 * until the first non-null component is added. Callbacks run in HashMap iteration order, not in
 * the order components were added.
 */
package com.android.mglibrary.app.component;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 组件管理者<br/>
 * <br/>
 */
public class ComponentManager implements ComponentContainer {
    /**
     * Stays null until the first non-null addComponent. Two components whose toString results are
     * equal replace one another. Re-adding the same instance keeps a single entry.
     */
    private HashMap<String, Component> components;

    public static void bind(Object componentContainerContext, Component component) {
        bind(componentContainerContext, component, true);
    }

    /**
     * Returns true after attaching the component. For a non-container it returns false when
     * throwIfNot is false and throws otherwise. The two-argument overload always passes true, so a
     * non-container there throws IllegalArgumentException.
     */
    public static boolean bind(Object componentContainerContext, Component component, boolean throwIfNot) {
        if (componentContainerContext instanceof ComponentContainer) {
            ((ComponentContainer) componentContainerContext).addComponent(component);
            return true;
        } else if (!throwIfNot) {
            return false;
        }
        throw new IllegalArgumentException(
                "componentContainerContext should implements IComponentContainer");
    }

    @Override
    public void addComponent(Component component) {
        // A null component is ignored, so it neither creates the map nor takes a slot.
        if (component != null) {
            if (this.components == null) {
                this.components = new HashMap<String, Component>();
            }
            components.put(component.toString(), component);
        }
    }

    /**
     * Destroy does not clear the map, so components stay registered after this call.
     */
    public void onDestroy() {
        if (components == null) {
            return;
        }
        Set<Entry<String, Component>> cs = components.entrySet();
        for (Entry<String, Component> c : cs) {
            Component component = c.getValue();
            if (component != null) {
                component.onDestroy();
            }
        }
    }

    public void onPause() {
        if (components == null) {
            return;
        }
        Set<Entry<String, Component>> cs = components.entrySet();
        for (Entry<String, Component> c : cs) {
            Component component = c.getValue();
            if (component != null) {
                component.onPause();
            }
        }
    }

    public void onStop() {
        if (components == null) {
            return;
        }
        Set<Entry<String, Component>> cs = components.entrySet();
        for (Entry<String, Component> c : cs) {
            Component component = c.getValue();
            if (component != null) {
                component.onStop();
            }
        }
    }

    public void onStart() {
        if (components == null) {
            return;
        }
        Set<Entry<String, Component>> cs = components.entrySet();
        for (Entry<String, Component> c : cs) {
            Component component = c.getValue();
            if (component != null) {
                component.onStart();
            }
        }
    }

    public void onResume() {
        if (components == null) {
            return;
        }
        Set<Entry<String, Component>> cs = components.entrySet();
        for (Entry<String, Component> c : cs) {
            Component component = c.getValue();
            if (component != null) {
                component.onResume();
            }
        }
    }
}
