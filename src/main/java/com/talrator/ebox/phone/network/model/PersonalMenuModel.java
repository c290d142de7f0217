/*
 * One entry of a personal menu, with a local drawable icon and an optional network icon; the
 * constructor leaves subscript and icon null.
 */
package com.talrator.ebox.phone.network.model;

import android.support.annotation.DrawableRes;

public class PersonalMenuModel {
    public String name;                     // 功能名称
    public String url;                      // 跳转url
    public int iconDrawable;                // 功能图标
    public String subscript;                // 下标文字
    public String icon;                     // 功能图标网络资源

    public PersonalMenuModel(String name, String url, @DrawableRes int drawableRes) {
        this.name = name;
        this.url = url;
        this.iconDrawable = drawableRes;
    }

    public boolean isDivider() {
        return name.equals("@divider_bar");
    }
}
