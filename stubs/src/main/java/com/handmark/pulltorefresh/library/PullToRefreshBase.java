// Stand-in for Handmark's PullToRefreshBase: a vertical layout around a scrollable view (T). Dragging down when the
// view is at its top (mode BOTH or PULL_FROM_START), or up when it is at its end (BOTH or PULL_FROM_END), past a
// threshold and releasing starts a refresh: the indicator shows "正在刷新..." and the refresh listener is called
// (OnRefreshListener2: onPullDownToRefresh / onPullUpToRefresh; OnRefreshListener: onRefresh). onRefreshComplete()
// ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a pull by toggling header and footer TextViews while the view stays put; the library
 * scrolls the layout to reveal its loading views.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2f;

    protected final T mRefreshableView;
    private final TextView headerIndicator;
    private final TextView footerIndicator;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private int pull; // >0 pulled down from the start, <0 pulled up from the end, in px
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A fixed 64 dp pull arms the refresh; the library compares the pull with its loading
        // view's size.
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerIndicator = indicator(context);
        footerIndicator = indicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(headerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view is scrolled to its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** The view is scrolled to its end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void onRefreshComplete() {
        refreshing = false;
        pull = 0;
        headerIndicator.setVisibility(GONE);
        footerIndicator.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) {
            // During a refresh every touch goes to the view; by default the library swallows move
            // events until onRefreshComplete.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > 0 && mode.allowsStart() && isReadyForPullStart())
                        || (dy < 0 && mode.allowsEnd() && isReadyForPullEnd())) {
                    // A fixed 8 px slop, where the library uses the system's scaled touch slop.
                    pulling = Math.abs(dy) > 8;
                }
                return pulling;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pull = (int) ((ev.getY() - downY) / FRICTION);
                TextView indicator = pull > 0 ? headerIndicator : footerIndicator;
                (pull > 0 ? footerIndicator : headerIndicator).setVisibility(GONE);
                indicator.setVisibility(VISIBLE);
                indicator.setText(Math.abs(pull) >= threshold ? "松开刷新" : (pull > 0 ? "下拉刷新" : "上拉加载"));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Unlike the library, a release past the threshold refreshes even with no listener
                // set, and a cancel never refreshes.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pull) >= threshold) {
                    startRefresh(pull > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        TextView indicator = fromStart ? headerIndicator : footerIndicator;
        indicator.setVisibility(VISIBLE);
        indicator.setText("正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (fromStart) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
