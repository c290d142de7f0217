/*
 * Base type for a state view shown by MultiStateLayout: subclasses supply a layout id and fill the
 * inflated view in init. The layout caches that view in stateView and records itself via
 * setAttachedMsl on first inflate.
 */
package com.talrator.ebox.phone.ui.view.MultipStateLayout;

import android.support.annotation.LayoutRes;
import android.view.View;

import java.io.Serializable;

public abstract class StateOptions implements Serializable {

    private MultiStateLayout mAttachedMsl;
    View stateView;

    protected abstract @LayoutRes
    int layoutId();

    public MultiStateLayout getAttachedMsl() {
        return mAttachedMsl;
    }

    /**
     * No-op by default; MultiStateLayout calls it on every apply, not just after the first
     * inflate.
     */
    void init(View stateView) {

    }

    public View rootView() {
        return stateView;
    }

    public void setAttachedMsl(MultiStateLayout attachedMsl) {
        this.mAttachedMsl = attachedMsl;
    }
}
