/*
 * A title bar inflated from a layout, with a back area, a title and a right-hand area that shows
 * either an image or text. The child views are looked up once in initViews, and each setter simply
 * forwards to one or more of them. The right-hand setters also control visibility, so whichever of
 * image or text was set last is the one shown.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class TitleBar extends RelativeLayout {

    private TextView titleView;
    private ImageView backIcon;
    private FrameLayout backLayout;
    private ImageView rightImage;
    private TextView rightTextView;
    private FrameLayout rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be attached before initViews, because the lookups search this view's
        // children.
        inflate(context, R.layout.view_titlebar, this);
        initViews();

        if (isInEditMode()) {
            // The layout editor preview shows the app name as the title.
            titleView.setText(R.string.app_name);
        }
    }

    private void initViews() {
        //noinspection ConstantConditions
        backIcon = findTypedView(R.id.img_back);
        // findTypedView casts to the field's type, so an id bound to a different view class throws
        // ClassCastException here.
        backLayout = findTypedView(R.id.fl_back);
        titleView = findTypedView(R.id.header_title);
        rightImage = findTypedView(R.id.image_headerRight);
        rightTextView = findTypedView(R.id.tv_headerRight);
        rightLayout = findTypedView(R.id.fl_header_right);
    }

    public void setBackClickListener(OnClickListener listener) {
        // The listener goes on the frame around the back icon, so the whole frame is the touch
        // target.
        backLayout.setOnClickListener(listener);
    }

    public void setBackIcon(@DrawableRes int iconId) {
        backIcon.setImageResource(iconId);
    }

    public void setBackIconVisible(boolean visible) {
        // GONE also frees the space the back area took in the layout.
        backLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setRightImage(@DrawableRes int imageId) {
        // Shows the right area and hides the text view; setRightText does the reverse, so only one
        // of the two is ever visible.
        rightLayout.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        rightImage.setImageResource(imageId);
    }

    public void setRightText(@StringRes int textId) {
        setRightText(getContext().getString(textId));
    }

    public void setRightText(CharSequence text) {
        rightLayout.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        rightTextView.setText(text);
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setTitleText(@StringRes int textId) {
        // The string resource is resolved here, so the stored title does not change if the
        // configuration changes later.
        titleView.setText(getContext().getString(textId));
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    @SuppressWarnings("unchecked")
    protected <VT extends View> VT findTypedView(@IdRes int id) {
        // The unchecked cast is decided by the caller's target type; it fails only when the result
        // is assigned.
        return (VT) findViewById(id);
    }
}
