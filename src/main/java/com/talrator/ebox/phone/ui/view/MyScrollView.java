/*
 * A ScrollView that does not scroll on its own to bring a focused child into view, and that
 * forwards over-scroll callbacks to an optional listener.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 子控件获取焦点时不自动滚动,并可监听过度滚动的ScrollView
 */
public class MyScrollView extends ScrollView {
    public interface OnOverScrollListener {
        void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    /**
     * Null means no one is notified.
     */
    private OnOverScrollListener overScrolledListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Returning zero makes focus and child-rectangle requests scroll by nothing, so a focused
        // child leaves the scroll position where it is.
        return 0;
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Super applies the new scroll position first, so the listener sees values that have
        // already taken effect.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(overScrolledListener != null)
           overScrolledListener.onOverScroll(scrollX, scrollY, clampedX, clampedY);
    }

    public void setOverScrolledListener(OnOverScrollListener l){
        overScrolledListener = l;
    }
}
