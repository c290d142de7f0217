/*
 * Draws a gradient drawable behind its own text in a fixed blue at 13sp. getSize reports the text
 * width plus horizontalPadding to layout. draw repeats the same paint setup so the measurement
 * matches, sizes the drawable to that width and to the font height plus verticalPadding, and lets
 * ImageSpan paint it. The text is then drawn on top at the given baseline.
 */
package com.talrator.ebox.phone.view.help;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.style.ImageSpan;

import com.talrator.ebox.phone.utils.DensityUtils;

public class GradientTagSpan extends ImageSpan {

    public int horizontalPadding = 0;
    public int verticalPadding = 0;

    /**
     * 渐变文字背景
     */
    public GradientTagSpan(GradientDrawable gradientDrawable, int horizontalPadding, int verticalPadding){
        super(gradientDrawable);
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    /**
     * 文字宽度加上水平内边距
     */
    private int measureWidth(CharSequence text, int start, int end, Paint paint){
        // Example: text measuring 40.4px with horizontalPadding 12 gives 40 + 12 = 52.
        return Math.round(paint.measureText(text, start, end)) + horizontalPadding;
    }

    /**
     *自定义设置Span
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint){
        // These paint changes stay on the Paint object that layout passes in.
        paint.setColor(0xFF008CFF);
        paint.setTextSize(DensityUtils.spToPx(13f));
        int width = measureWidth(text, start, end, paint);
        int height = measureHeight(paint);
        // Bounds are set on each draw and start at 0,0 because ImageSpan translates the canvas
        // itself.
        getDrawable().setBounds(0, 0, width, height);
        // Shifting left by half the padding centres the text. ImageSpan's default bottom alignment
        // places the drawable's bottom at bottom + verticalPadding/2, using integer division, so a
        // padding of 5 adds 2.
        super.draw(canvas, text, start, end, x - horizontalPadding * 0.5f, top,
                y, bottom + verticalPadding / 2, paint);
        //绘制文字
        canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);
    }


    /**
     * 此方法用来返回getDrawable的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm){
        paint.setColor(0xFF008CFF);
        paint.setTextSize(DensityUtils.spToPx(13f));
        // fm is left untouched, so the line height comes from the surrounding text rather than the
        // drawable.
        return measureWidth(text, start, end, paint);
    }

    /**
     * 返回drawable最大的高度
     */
    private int measureHeight(Paint paint){
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative. For example, ascent -12.1 and descent 3.2 give ceil(15.3) = 16, plus
        // verticalPadding.
        return (int)Math.ceil((metrics.descent- metrics.ascent)) + verticalPadding;
    }
}
