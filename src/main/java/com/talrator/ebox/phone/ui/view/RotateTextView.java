/*
 * A TextView that draws its content rotated 45 degrees counterclockwise about its center.
 * Measurement and layout are unchanged, so rotated text that reaches past the view's bounds can be
 * clipped.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字倾斜45°显示的TextView
 */
public class RotateTextView extends TextView {


    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    //设置倾斜的角度
    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is rotated before super draws, so the text is drawn rotated; the negative
        // angle turns it counterclockwise, and the center uses integer division.
        canvas.rotate(-45,getMeasuredWidth()/2, getMeasuredHeight()/2);//以组件中心为旋转点
        super.onDraw(canvas);
    }
}
