/*
 * Banner image loader that turns a banner entity into a URL with FunctionUtils.buildUrl. Any other
 * path object goes straight to Glide. Every image is center-cropped into the view.
 */
package com.talrator.ebox.phone.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrator.ebox.phone.model.AppConfigModel;

/**
 * 首页 Banner 的图片加载：图片为 AppConfigModel.DataEntity.IndexBannerEntity（用 image 拼出地址）或直接的地址
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object source = path;
        if (path instanceof AppConfigModel.DataEntity.IndexBannerEntity) {
            source = FunctionUtils.buildUrl(((AppConfigModel.DataEntity.IndexBannerEntity) path).getImage());
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(source).into(imageView);
    }
}
