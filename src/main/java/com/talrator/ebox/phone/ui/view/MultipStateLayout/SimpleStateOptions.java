/*
 * Describes a simple state screen: an optional message, then either a progress bar or an optional
 * image, plus an optional click listener. Callers chain message, image, loading and
 * buttonClickListener, each of which returns this. MultiStateLayout inflates msl_simple_state and
 * calls init, which applies these fields to the views each time the state is shown.
 */
package com.talrator.ebox.phone.ui.view.MultipStateLayout;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class SimpleStateOptions extends StateOptions {

    private boolean isLoading;
    @DrawableRes
    private int imageRes;
    private CharSequence message;
    private View.OnClickListener retryOnClickListener;

    private ProgressBar mslProgress;
    private ImageView mslImage;
    private TextView mslMessage;
    private LinearLayout mslContainer;

    public SimpleStateOptions buttonClickListener(final View.OnClickListener clickListener) {
        this.retryOnClickListener = clickListener;
        return this;
    }

    View.OnClickListener getClickListener() {
        return retryOnClickListener;
    }

    int getImageRes() {
        return imageRes;
    }

    CharSequence getMessage() {
        return message;
    }

    public SimpleStateOptions image(@DrawableRes final int messageId) {
        this.imageRes = messageId;
        return this;
    }

    @Override
    protected void init(View view) {

        // Reads the inherited stateView field rather than the parameter; MultiStateLayout passes
        // the same view, so they match.
        mslProgress = stateView.findViewById(R.id.mslProgress);
        mslImage = stateView.findViewById(R.id.mslImage);
        mslMessage = stateView.findViewById(R.id.mslMessage);
        // Searched only inside this state view, so it finds the state layout's container, not the
        // one in MultiStateLayout's template.
        mslContainer = stateView.findViewById(R.id.mslContainer);

        if (!TextUtils.isEmpty(getMessage())) {
            mslMessage.setVisibility(View.VISIBLE);
            mslMessage.setText(getMessage());
        } else {
            mslMessage.setVisibility(View.GONE);
        }

        // Loading takes precedence: the image is hidden and the click listener is not attached.
        if (isLoading()) {
            mslProgress.setVisibility(View.VISIBLE);
            mslImage.setVisibility(View.GONE);
        } else {
            mslProgress.setVisibility(View.GONE);
            // 0, the default when image was never called, hides the image.
            if (getImageRes() != 0) {
                mslImage.setVisibility(View.VISIBLE);
                mslImage.setImageResource(getImageRes());
            } else {
                mslImage.setVisibility(View.GONE);
            }

            if (getClickListener() != null) {
                mslContainer.setOnClickListener(getClickListener());
            }
        }
    }

    boolean isLoading() {
        return isLoading;
    }

    /**
     * One-way: nothing in this class sets it back to false.
     */
    public SimpleStateOptions loading() {
        isLoading = true;
        return this;
    }

    public SimpleStateOptions message(@NonNull CharSequence message) {
        this.message = message;
        return this;
    }


    @Override
    protected int layoutId() {
        return R.layout.msl_simple_state;
    }

}
