/*
 * Listens to global layout on a window's content view. When the soft keyboard covers more than a
 * quarter of the root view, it sets that view's height to the bottom of the visible frame, and
 * restores MATCH_PARENT when the keyboard closes. attach builds an instance that is kept alive
 * only by the listener it registers. Nothing removes that listener.
 */
package com.talrator.ebox.phone.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 透明状态栏下 adjustResize 不起作用时，软键盘弹出后把内容区域的高度缩到键盘上方
 */
public class SoftKeyboardResizer {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;

    private SoftKeyboardResizer(View contentRoot) {
        // Resizes the first child when the root is a ViewGroup with children, and otherwise the
        // root itself.
        this.content = contentRoot instanceof ViewGroup && ((ViewGroup) contentRoot).getChildCount() > 0
                ? ((ViewGroup) contentRoot).getChildAt(0) : contentRoot;
        // The params are captured once and edited in place; requestLayout applies them. If the
        // view has no params yet, resize never does anything.
        this.params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    /**
     * @param contentRoot 一般为 findViewById(android.R.id.content)
     */
    public static void attach(View contentRoot) {
        if (contentRoot != null) {
            new SoftKeyboardResizer(contentRoot);
        }
    }

    private void resize() {
        if (params == null) {
            return;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // The visible bottom is used rather than the visible height, so the area above the frame
        // stays counted, just as fullHeight counts from the root's top.
        int usableHeight = visible.bottom;
        // requestLayout triggers another global layout pass, so returning on an unchanged value
        // prevents an endless relayout loop.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // With a root of 1920 and a visible bottom of 1100, the keyboard is 820 > 480, so the
        // height becomes 1100. A bottom of 1800 (only a navigation bar) gives 120, which restores
        // MATCH_PARENT.
        if (keyboardHeight > fullHeight / 4) {
            // 键盘弹出
            params.height = usableHeight;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
