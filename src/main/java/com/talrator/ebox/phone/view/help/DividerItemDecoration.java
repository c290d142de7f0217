/*
 * Separates rows by reserving size pixels after each item except the last, then filling that gap
 * with a solid rectangle. getItemOffsets and onDraw apply the same skip rule, so painted lines
 * always match the reserved space. The last adapter position gets no divider; with a CommonAdapter
 * footer, the footer is that last position.
 */
package com.talrator.ebox.phone.view.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在相邻两项之间画一条指定高度和颜色的实线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only VERTICAL is checked; any other orientation value is treated as horizontal.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final int size;
    private final Paint paint;

    /**
     * @param orientation 1 为纵向列表（横线），0 为横向列表（竖线）
     * @param size        分割线的高度（px）
     * @param color       分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int size, @ColorInt int color) {
        this.orientation = orientation;
        this.size = size;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views being removed or not yet bound report NO_POSITION; they get no offset, and onDraw
        // skips them as well.
        int position = parent.getChildAdapterPosition(view);
        // 最后一项之后不留空
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // Vertical lists reserve the gap under the item; horizontal lists reserve it to the
            // item's right.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn for the rows currently laid
        // out.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The decoration inset lies outside the child's margin, so the line starts below
                // bottom + bottomMargin. For example, with bottom 200, bottomMargin 8 and size 2,
                // it fills y 208 to 210 across the list's width minus its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                // This mirrors the vertical case: the line starts at right + rightMargin and spans
                // the list's height minus its top and bottom padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
