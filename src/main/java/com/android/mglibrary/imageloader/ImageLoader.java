/*
 * Static wrappers that load an image url into an ImageView through Glide. displayImage, the two-
 * and three-argument load overloads and the three-argument loadImage delegate to the two display
 * methods. The eight-argument load builds its own request options.
 */
package com.android.mglibrary.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 基于 Glide 的图片加载；带 int 参数的方法中该参数为占位图（也用作失败图）。
 */
public class ImageLoader {

    /**
     * Glide.get builds Glide's process-wide instance, so calling this early moves that setup off
     * the first image load.
     */
    public static void init(Context context) {
        Glide.get(context);
    }

    public static void display(ImageView imageView, String url) {
        // Glide scopes the request to the view's own context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void display(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.placeholderOf(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void displayImage(ImageView imageView, String url, int placeholder) {
        display(imageView, url, placeholder);
    }

    public static void load(ImageView imageView, String url) {
        display(imageView, url);
    }

    public static void load(ImageView imageView, String url, int placeholder) {
        display(imageView, url, placeholder);
    }

    public static void loadImage(ImageView imageView, String url, int placeholder) {
        display(imageView, url, placeholder);
    }

    /**
     * width、height 为 0 时按控件大小加载；circle 为 true 时裁成圆形。
     */
    public static void load(Context context, ImageView imageView, String url, int placeholder,
                            int width, int height, ImageView.ScaleType scaleType, boolean circle) {
        RequestOptions options = RequestOptions.placeholderOf(placeholder).error(placeholder);
        // Both sizes must be positive for an override; for example, 200 by 0 keeps loading at the
        // view's size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (circle) {
            options = options.circleCrop();
        }
        // A null scaleType leaves the view's current scale type unchanged.
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    public static void loadImage(Activity activity, ImageView imageView, String url, int placeholder,
                                 int width, int height, ImageView.ScaleType scaleType, boolean circle) {
        load(activity, imageView, url, placeholder, width, height, scaleType, circle);
    }
}
