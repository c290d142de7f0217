/*
 * Wraps exactly one content child in a vertical layout and switches between showing that child and
 * a container of state views such as loading, empty, message-with-image and network error. After
 * inflation it appends a template whose FrameLayout holds the state view. Every show method other
 * than showContent builds a SimpleStateOptions and passes it to showState. showState records the
 * request under a lock and posts the actual swap, so a later showState or showContent cancels a
 * swap that has not run yet. contentView and stateContainer are set only in onFinishInflate, so
 * any show call needs inflation to have finished.
 */
package com.talrator.ebox.phone.ui.view.MultipStateLayout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.mglibrary.util.DensityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class MultiStateLayout extends LinearLayout {

    private static final String EMPTY_CHILD_ERROR = "MultipStateLayout must have one child!";
    /**
     * Guards the compare-and-set of currentState, so two callers can't both treat the same request
     * as new.
     */
    private final Object stateLock = new Object();
    private View contentView;
    /**
     * Most recently requested state; null means the content has been requested, which cancels any
     * pending posted swap.
     */
    private StateOptions currentState = null;
    private FrameLayout stateContainer;

    public MultiStateLayout(Context context) {
        super(context);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates each StateOptions' layout only on its first use and caches it in stateView, so
     * reusing an instance keeps its view. init runs on every apply so the view reflects the
     * options each time, but setAttachedMsl runs only on the first inflate.
     */
    private void applyState(final StateOptions state) {
        stateContainer.removeAllViews();
        if (state.stateView == null) {
            // Inflated without a parent, so the layout's root layout attributes are not converted
            // into layout params.
            state.stateView = LayoutInflater.from(getContext()).inflate(state.layoutId(), null, false);
            stateContainer.addView(state.stateView);
            state.setAttachedMsl(this);
            state.init(state.stateView);
        } else {
            ViewGroup parent = (ViewGroup) state.stateView.getParent();
            // removeAllViews above already detached it from this container, so a non-null parent
            // means another container holds it; adding it again would throw.
            if (parent == null) {
                stateContainer.addView(state.stateView);
            }
            state.init(state.stateView);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the template is appended; zero children or two children both throw.
        if (getChildCount() != 1) {
            throw new IllegalStateException(EMPTY_CHILD_ERROR);
        }
        if (isInEditMode()) {
            // In the layout editor the template is never added, so stateContainer stays null
            // there.
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        contentView = getChildAt(0);
        // The template becomes the second child, stacked below the content by the vertical
        // orientation.
        LayoutInflater.from(getContext()).inflate(R.layout.msl_template, this, true);
        stateContainer = (FrameLayout) findViewById(R.id.mslContainer);
    }

    private String resolveString(@StringRes final int strId) {
        return getContext().getString(strId);
    }

    public void showContent() {
        // A state posted before this call but not yet applied must not cover the content.
        synchronized (stateLock) {
            currentState = null;
        }
        stateContainer.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    public void showEmpty() {
        showEmpty(R.string.msl_empty);
    }

    public void showEmpty(@StringRes final int messageResourceId) {
        showMessageWithImage(resolveString(messageResourceId), R.drawable.img_no_record);
    }

    public void showEmpty(String message) {
        showMessageWithImage(message, R.drawable.img_no_record);
    }

    public void showLoading() {
        showLoading(R.string.msl_loading);
    }

    public void showLoading(@StringRes final int messageResourceId) {
        showLoading(resolveString(messageResourceId));
    }

    public void showLoading(String message) {
        // The span covers the whole message, sized at 14dp converted to pixels.
        showState(new SimpleStateOptions().message(FunctionUtils.setAbsoluteSizeSpan(message, (int) DensityUtils.toPx(getContext(),14), 0, message.length())).loading());
    }

    public void showMessageWithImage(@StringRes final int messageResourceId, @DrawableRes final int drawableResId) {
        showMessageWithImage(resolveString(messageResourceId), drawableResId);
    }

    public void showMessageWithImage(String message, @DrawableRes final int drawableResId) {
        showState(new SimpleStateOptions().message(message).image(drawableResId));
    }

    public void showNetworkError(View.OnClickListener listener) {
        String string = FunctionUtils.getString(R.string.msl_network_error);
        // Two size spans: 16dp over characters 0 to 3, then 12dp from index 4 to the end, so a
        // string such as "ABC DEF" shows "ABC" large and "DEF" small.
        showState(new SimpleStateOptions()
                .message(FunctionUtils.setAbsoluteSizeSpan(FunctionUtils.setAbsoluteSizeSpan(string,(int) DensityUtils.toPx(getContext(),16),0,3),(int) DensityUtils.toPx(getContext(),12),4,string.length()))
                .image(R.drawable.img_no_network)
                .buttonClickListener(listener));
    }

    public void showState(final StateOptions options) {
        synchronized (stateLock) {
            // Only the same instance is skipped; a new SimpleStateOptions with identical content
            // always posts again.
            if (currentState == options) {
                return;
            } else {
                currentState = options;
            }
        }
        stateContainer.clearAnimation();
        contentView.clearAnimation();

        // The swap runs later from the container's message queue rather than inside this call.
        stateContainer.post(new Runnable() {
            @Override
            public void run() {
                // A newer showState or a showContent call replaced this request before the task
                // ran, so it is dropped.
                if (currentState != options) {
                    return;
                }
                contentView.setVisibility(GONE);
                stateContainer.setVisibility(VISIBLE);
                applyState(options);
            }
        });
    }

}
