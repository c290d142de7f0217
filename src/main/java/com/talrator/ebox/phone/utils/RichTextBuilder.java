/*
 * Builds one styled text from a list of maps, each giving one segment's text under TYPE_STRING and
 * optional styles under the other keys. Segments are appended in list order, and each span covers
 * exactly that segment's range in the combined text. Any bad entry makes the whole result null.
 */
package com.talrator.ebox.phone.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.GradientTagSpan;

import java.util.HashMap;
import java.util.List;

public class RichTextBuilder {

    public final static String TYPE_STRING = "string";
    public final static String TYPE_COLOR = "color";
    public final static String TYPE_SIZE = "size";
    public final static String TYPE_RELATIVE_SIZE = "relativesize";
    public final static String TYPE_DELETE = "delete";
    public final static String TYPE_TAG = "tag";

    /**
     * 构建SpannableStringBuilder，传入一个List<HashMap<String,Object>>，每个Map中
     * TYPE_STRING对应文字内容，其余的键对应样式：颜色、字号、相对字号、删除线、标签。
     * 任一项解析出错时返回null。
     */
    public static SpannableStringBuilder buildSpannable(List<HashMap<String, Object>> list, Context context) {
        SpannableStringBuilder spannable = new SpannableStringBuilder("");
        // Start offset of the current segment; it grows by each segment's length. For ["ab" with
        // color, "cde" with size] the color spans 0 to 2 and the size spans 2 to 5.
        int lastLength = 0;
        // With an empty list the loop does nothing and the empty builder is returned.
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, Object> map = list.get(i);
            int length = 0;
            try {
                // A missing or null TYPE_STRING throws here or on length(), and the catch turns
                // that into null.
                String key = (String) map.get(TYPE_STRING);
                spannable.append(key);
                length = key.length();
                if (map.containsKey(TYPE_COLOR)) {
                    // The value must be an Integer; any other type throws ClassCastException,
                    // caught below.
                    int color = (int) map.get(TYPE_COLOR);
                    ForegroundColorSpan span = new ForegroundColorSpan(color);
                    spannable.setSpan(span, lastLength, lastLength + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (map.containsKey(TYPE_SIZE)) {
                    int size = (int) map.get(TYPE_SIZE);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(size);
                    spannable.setSpan(span, lastLength, lastLength + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (map.containsKey(TYPE_RELATIVE_SIZE)) {
                    // Must be a Float; a Double such as 1.5 rather than 1.5f fails the cast.
                    float size = (float) map.get(TYPE_RELATIVE_SIZE);
                    RelativeSizeSpan span = new RelativeSizeSpan(size);
                    spannable.setSpan(span, lastLength, lastLength + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (map.containsKey(TYPE_DELETE)) {
                    StrikethroughSpan span = new StrikethroughSpan();
                    spannable.setSpan(span, lastLength, lastLength + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Only the presence of TYPE_TAG matters; its value is never read.
                if (map.containsKey(TYPE_TAG)) {
                    GradientDrawable tagBackgroundDrawable = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.shape_bg_rect_radius5dp_primarylight);
                    GradientTagSpan span = new GradientTagSpan(tagBackgroundDrawable, 30, 10);
                    spannable.setSpan(span, lastLength, lastLength + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                // Segments already appended are discarded along with the builder.
                return null;
            }
            lastLength += length;
        }

        return spannable;
    }

}
