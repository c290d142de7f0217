/*
 * A selectable box option view that inflates its own layout and shows a name and spec read from
 * XML attributes, a price and a selection highlight on its root row. The constructors read
 * attributes first and then inflate and bind, so the texts are already loaded when they are shown.
 * Selection depends on the enabled flag, which starts false and can only be changed through
 * setIsBoxEnable. Switching the enabled state also clears any highlight.
 */
package com.talrator.ebox.phone.view.help;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class BoxTypeView extends RelativeLayout {

    @Bind(R.id.tv_box_name)
    TextView mTvBoxName;
    @Bind(R.id.tv_box_spec)
    TextView mTvBoxSpec;
    @Bind(R.id.tv_box_price)
    TextView mTvBoxPrice;
    @Bind(R.id.ll_root)
    LinearLayout mLlRoot;

    private Context context;
    private String boxName;
    private String boxSpec;
    /**
     * Starts false, so setBoxSelected does nothing until setIsBoxEnable(true) has been called.
     */
    private boolean enabled;

    public BoxTypeView(Context context) {
        super(context);
        initView(context);
    }

    public BoxTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
        initView(context);
    }

    public BoxTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
        initView(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoxTypeView);
        // Attributes are read by position in the BoxTypeView styleable array: index 0 becomes the
        // name and index 1 the spec. Either is null when it is not set in XML.
        boxName = typedArray.getString(0);
        boxSpec = typedArray.getString(1);
        typedArray.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_box, this, true);
        ButterKnife.bind(this);

        // The one-argument constructor loads no attributes, so both texts are set from null.
        mTvBoxName.setText(boxName);
        mTvBoxSpec.setText(boxSpec);
    }

    /**
     * Returns false and leaves the background unchanged while disabled. Otherwise it applies or
     * removes the highlight and returns true, so callers can tell whether the selection took
     * effect.
     */
    public boolean setBoxSelected(boolean isSelected) {

        if (!enabled) return false;

        if (isSelected) {
            mLlRoot.setBackgroundResource(R.drawable.bg_box_type_selected);
        } else {
            mLlRoot.setBackgroundDrawable(null);
        }

        return true;
    }

    private void enable() {
        enabled = true;
        mTvBoxPrice.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary));
        mLlRoot.setBackgroundDrawable(null);
    }

    private void disable() {
        enabled = false;
        mTvBoxPrice.setTextColor(ContextCompat.getColor(context, R.color.greyLight));
        mLlRoot.setBackgroundDrawable(null);
    }

    public void setIsBoxEnable(boolean isEnable) {
        if (isEnable) {
            enable();
        } else {
            disable();
        }
    }

    public void setBoxPrice(int boxPrice) {
        mTvBoxPrice.setText(String.format(""
                , FunctionUtils.formatAmount((double) boxPrice)));
    }
}
