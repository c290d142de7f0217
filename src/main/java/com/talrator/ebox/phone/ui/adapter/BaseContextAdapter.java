/*
 * Base for list adapters that need a Context. It keeps the context and a LayoutInflater built from
 * it. It adds helpers for string resources, image loading through ImageLoader, releasing the
 * adapter, and cutting text to 28 characters.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.android.mglibrary.imageloader.ImageLoader;

public abstract class BaseContextAdapter<T> extends ListAdapter<T> {
    protected Context context;
    protected LayoutInflater inflater = null;

    public BaseContextAdapter(final Context c) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
    }

    protected void loadImage(ImageView imageView, String url, int cornerRadius) {
        ImageLoader.display(imageView, url, cornerRadius);
    }


    /**
     * @param strId 资源id
     * @return 返回资源id对应的字符串
     */
    public String getString(int strId) {
        return context.getResources().getString(strId);
    }

    /**
     * Fills the resource's format placeholders from args, in order, through
     * Resources.getString(int, Object...).
     */
    public String getFormattedString(int strId, Object... args) {
        return context.getResources().getString(strId, args);
    }

    /**
     * Empties the inherited item list, so getCount returns 0, and drops the inflater reference.
     */
    public void release() {
        super.clear();
        inflater = null;
    }

    /**
     * Null or empty input gives "". A 30-character string comes back as its first 28 characters,
     * and a 10-character one comes back unchanged.
     */
    public static String truncate(String str) {
        String ret = "";
        if (TextUtils.isEmpty(str)) {
            return ret;
        }
        //超过28个字符
        if (str.length() > 28) {
            ret = str.substring(0, 28);
        } else {
            ret = str;
        }
        return ret;
    }
}
