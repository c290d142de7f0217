/*
 * Plain mutable holder for an option's id, display name and drawable resource id, each with a
 * getter and setter.
 */
package com.talrator.ebox.phone.model;

import android.support.annotation.DrawableRes;

/**
 * 选项（如支付方式）：id、名称和图标
 */
public class BaseOptionModel {

    private String _id;
    private String name;
    /**
     * Must be a drawable resource id; the annotation lets lint check this at call sites.
     */
    @DrawableRes
    private int resId;

    public BaseOptionModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(@DrawableRes int resId) {
        this.resId = resId;
    }
}
