package com.talrator.ebox.phone.view.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    private android.content.Context context;
    private View rootView;
    private SparseArray<View> views;

    public CommonViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.rootView = view;
        this.views = new SparseArray<>();
    }

    public static CommonViewHolder create(Context context, View v) {
        return new CommonViewHolder(context, v);
    }

    /**
     * 从布局文件生成ViewHolder
     *
     * @param context android.content.Context
     * @param parent  ViewGroup
     * @param resId   布局文件
     * @return CommonViewHolder
     */
    public static CommonViewHolder createFromLayout(Context context, ViewGroup parent, int resId) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new CommonViewHolder(context, view);
    }

    /**
     * 根据id获取view
     *
     * @param viewId ID
     * @param <T>    类型
     * @return View
     */
    public <T extends View> T findView(int viewId) {
        View viewID = views.get(viewId);
        if (viewID == null) {
            viewID = rootView.findViewById(viewId);
            views.put(viewId, viewID);
        }
        return (T) viewID;
    }

    /**
     * linkify
     *
     * @param viewId ID
     * @return CommonViewHolder
     */
    public CommonViewHolder linkify(int viewId) {
        TextView view = findView(viewId);
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * 获取rootView
     *
     * @return View
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * @param viewId     ViewID
     * @param backGround 背景
     * @return CommonViewHolder
     */
    public CommonViewHolder setBackgroundRes(int viewId, int backGround) {
        View view = findView(viewId);
        view.setBackgroundResource(backGround);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param value  值
     * @return CommonViewHolder
     */
    public CommonViewHolder setText(int viewId, String value) {
        TextView em = findView(viewId);
        em.setText(value);
        return this;
    }

    /**
     * @param viewId     ViewID
     * @param resourceId id
     * @return CommonViewHolder
     */
    public CommonViewHolder setImageRes(int viewId, int resourceId) {
        ImageView im = findView(viewId);
        im.setImageResource(resourceId);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param bm     bm
     * @return CommonViewHolder
     */
    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView im = findView(viewId);
        im.setImageBitmap(bm);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param view   view
     * @return CommonViewHolder
     */
    public CommonViewHolder setImageDrawable(int viewId, Drawable view) {
        ImageView im = findView(viewId);
        im.setImageDrawable(view);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param color  颜色
     * @return CommonViewHolder
     */
    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param max    max
     * @return CommonViewHolder
     */
    public CommonViewHolder setProgressMax(int viewId, int max) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setMax(max);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param value  value
     * @return CommonViewHolder
     */
    public CommonViewHolder setProgress(int viewId, int value) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setProgress(value);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param value  value
     * @param max    max
     * @return CommonViewHolder
     */
    public CommonViewHolder setProgressAndMax(int viewId, int value, int max) {
        ProgressBar progressBar = findView(viewId);
        progressBar.setMax(max);
        progressBar.setProgress(value);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param rating rating
     * @return CommonViewHolder
     */
    public CommonViewHolder setRating(int viewId, float rating) {
        RatingBar ratingBar = findView(viewId);
        ratingBar.setRating(rating);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param rating rating
     * @param max    max
     * @return CommonViewHolder
     */
    public CommonViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar ratingBar = findView(viewId);
        ratingBar.setMax(max);
        ratingBar.setRating(rating);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param color  颜色
     * @return CommonViewHolder
     */
    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * @param viewId      ViewID
     * @param resourcesId 颜色资源id
     * @return CommonViewHolder
     */
    public CommonViewHolder setTextColorRes(int viewId, int resourcesId) {
        TextView textView = findView(viewId);
        textView.setTextColor(context.getResources().getColor(resourcesId));
        return this;
    }

    /**
     * @param viewId ViewID
     * @param text   text
     * @param color  颜色
     * @return CommonViewHolder
     */
    public CommonViewHolder setTextAndColor(int viewId, String text, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        view.setText(text);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param value  value
     * @return CommonViewHolder
     */
    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0); // Make animation instant
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    /**
     * @param viewId ViewID
     * @param tag    tag
     * @return CommonViewHolder
     */
    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * @param viewId ViewID
     * @param key    key
     * @param tag    tag
     * @return CommonViewHolder
     */
    public CommonViewHolder setTagForKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * @param viewId ViewID
     * @return CommonViewHolder
     */
    public CommonViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) findView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * @param viewId 可变参数
     * @return CommonViewHolder
     */
    public CommonViewHolder setTypefaceFor(Typeface face, int... viewId) {
        for (int vid : viewId) {
            TextView view = findView(vid);
            view.setTypeface(face);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    /**
     * @param viewId ID
     * @return CommonViewHolder
     */
    public CommonViewHolder setVisible(int viewId, boolean visible) {
        findView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * @param viewId ID
     * @return CommonViewHolder
     */
    public CommonViewHolder setOnClick(int viewId, View.OnClickListener onClick) {
        findView(viewId).setOnClickListener(onClick);
        return this;
    }

    public CommonViewHolder setOnTouch(int viewId, View.OnTouchListener onTouch) {
        findView(viewId).setOnTouchListener(onTouch);
        return this;
    }

    public CommonViewHolder setOnLongClick(int viewId, View.OnLongClickListener onLongClick) {
        findView(viewId).setOnLongClickListener(onLongClick);
        return this;
    }

}
