/*
 * A minus, number and plus counter inflated from a layout. Its value lives only as the text of
 * numberView and is parsed again on each read. The minus and plus buttons keep the value between 0
 * and rangeEnd, and each change is reported to an optional listener. canSelected switches between
 * the control row and a disabled image, and while it is false both buttons ignore clicks.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.ToastUtil;

/**
 * 功能： 自定义数字选择控件
 */
public class IntegerPickerView extends RelativeLayout {

    private OnNumberChangedListener numberChangedListener;
    /**
     * Inclusive upper bound for the plus button; setRangeEnd replaces it.
     */
    private int rangeEnd = 10;
    private boolean canSelected = true;

    /**
     * 数字监听器
     */
    public interface OnNumberChangedListener {
        void onNumberChanged(int number);
    }

    public IntegerPickerView(Context context) {
        this(context, null);
    }

    public IntegerPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegerPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view first, because initViews looks up its children by
        // id.
        inflate(getContext(), R.layout.view_integer_picker, this);
        setGravity(Gravity.CENTER);
        initViews();
    }

    private TextView subtractView;
    private TextView numberView;
    private TextView addView;
    private LinearLayout enableLayout;
    private ImageView unableImage;

    private void initViews() {
        subtractView = (TextView) findViewById(R.id.tv_substract);
        numberView = (TextView) findViewById(R.id.tv_number);
        addView = (TextView) findViewById(R.id.tv_add);
        enableLayout = (LinearLayout) findViewById(R.id.ll_enable);
        unableImage = (ImageView) findViewById(R.id.img_unable);

        if (canSelected) {
            enableLayout.setVisibility(View.VISIBLE);
            unableImage.setVisibility(GONE);
        } else {
            enableLayout.setVisibility(View.GONE);
            unableImage.setVisibility(VISIBLE);
        }

        subtractView.setOnClickListener(view -> {
            if (!canSelected) {
                return;
            }
            // Zero is the lower bound; pressing minus at 0 does nothing and does not notify the
            // listener.
            if (getSelectNumber() > 0) {
                int i = getSelectNumber() - 1;
                numberView.setText(String.valueOf(i));
                if (null != numberChangedListener) {
                    numberChangedListener.onNumberChanged(i);
                }
            }
        });

        addView.setOnClickListener(view -> {
            if (!canSelected) {
                return;
            }
            // With rangeEnd 10, a value of 9 becomes 10, and a further press at 10 shows the
            // maximum-quantity toast instead.
            if (getSelectNumber() < rangeEnd) {
                int i = getSelectNumber() + 1;
                numberView.setText(String.valueOf(i));
                if (null != numberChangedListener) {
                    numberChangedListener.onNumberChanged(i);
                }
            } else {
                ToastUtil.showToast("超过最大租用数量");
            }
        });
    }

    public int getSelectNumber() {
        // Integer.valueOf throws NumberFormatException if the text is not an integer, for example
        // when it is empty.
        return Integer.valueOf(numberView.getText().toString());
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
        if (canSelected) {
            enableLayout.setVisibility(View.VISIBLE);
            unableImage.setVisibility(GONE);
        } else {
            enableLayout.setVisibility(View.GONE);
            unableImage.setVisibility(VISIBLE);
        }
    }

    public void setOnNumberChangedListener(OnNumberChangedListener numberChangedListener) {
        this.numberChangedListener = numberChangedListener;
    }

    public void setRangeEnd(int rangeEnd) {
        // Only zero disables the control; any other value, negative included, enables it.
        if (rangeEnd == 0) {
            setCanSelected(false);
        } else {
            setCanSelected(true);
        }
        this.rangeEnd = rangeEnd;
    }
}
