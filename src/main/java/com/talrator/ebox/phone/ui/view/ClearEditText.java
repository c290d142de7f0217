/*
 * An EditText that shows a clear icon in the right compound-drawable slot while it is focused and
 * holds text. Tapping that icon empties the field and removes any error. The view registers itself
 * as its own touch, focus and text listener. Listeners that callers set through the public setters
 * are only stored, and they are called after the icon logic has run, so callers still receive
 * those events.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrator.ebox.phone.R;

/**
 * 可以清除文字的EditText
 * <p/>
 * 使用方式:
 * 在布局中通过ClearEditText的自定义属性指定要使用的删除图标
 */
public class ClearEditText extends AppCompatEditText
        implements View.OnTouchListener,
        View.OnFocusChangeListener,
        TextWatcher {

    /**
     * The icon is wrapped, tinted with the hint color and given its intrinsic bounds once. Its
     * visible flag is the state that onTouch checks to decide whether a tap can hit it.
     */
    private Drawable clearIcon;
    /**
     * Caller's focus listener; it is called after the icon has been shown or hidden, and null
     * means there is none.
     */
    private OnFocusChangeListener userFocusChangeListener;
    /**
     * Caller's touch listener; it gets only the events that land outside the icon area.
     */
    private OnTouchListener userTouchListener;

    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // Reads index 0 of the styleable; when the attribute is absent or attrs is null, the
        // bundled delete drawable is used instead.
        int clearIconId = array.getResourceId(0, R.drawable.img_delete_cleartextview);
        array.recycle();

        Drawable clearIcon = ContextCompat.getDrawable(context, clearIconId);
        // Wrapping lets DrawableCompat apply the tint across platform versions; the tint uses the
        // hint color as it is at construction time.
        clearIcon = DrawableCompat.wrap(clearIcon);
        DrawableCompat.setTint(clearIcon, getCurrentHintTextColor());

        this.clearIcon = clearIcon;
        // setCompoundDrawables draws with the bounds already on the drawable, so without these
        // bounds the icon would have zero size.
        this.clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), this.clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        // In the layout editor the icon is shown, so the preview includes it.
        if (isInEditMode())
            setClearIconVisible(true);

        // These go to super because this class overrides both setters to only store the caller's
        // listener; calling them on this would never attach the view itself.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    //显示或隐藏删除图标
    private void setClearIconVisible(boolean b){
        clearIcon.setVisible(b,false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(compoundDrawables[0],compoundDrawables[1],b?clearIcon:null,compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus){
        //在获取焦点的时候如果字符串长度大于0,显示删除图标
        if (hasFocus){
            setClearIconVisible(getText().length() > 0);
        }else {
            setClearIconVisible(false);
        }

        //如果使用者设置了 OnFocusChangeListener
        if (userFocusChangeListener != null){
            userFocusChangeListener.onFocusChange(v,hasFocus);
        }
    }

    //在输入框里字符串改变时,显示删除图标
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count){
        // Only a focused field shows the icon, so text set by code while unfocused leaves it
        // hidden.
        if (isFocused())
            setClearIconVisible(s.length() > 0);
    }

    //在点击的时候处理图标的显示与隐藏
    @Override
    public boolean onTouch(View v, MotionEvent event){

        int x = (int) event.getX();
        // The hit area is everything right of width minus right padding minus icon width; for
        // example, width 600, padding 20 and icon 48 give x greater than 532.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()){
            // Every event in that area is consumed, so the EditText does not move the cursor
            // there; only ACTION_UP clears. setText("") then fires onTextChanged, which hides the
            // icon.
            if (event.getAction() == MotionEvent.ACTION_UP){
                setError(null);
                setText("");
            }
            return true;
        }

        //如果使用者设置了 OnTouchListener
        return userTouchListener != null && userTouchListener.onTouch(v, event);
    }

    //重写setOnFocusChangeListener，保存使用者设置的OnFocusChangeListener
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l){
        this.userFocusChangeListener = l;
    }

    //重写setOnTouchListener,保存使用者设置的OnTouchListener
    @Override
    public void setOnTouchListener(OnTouchListener l){
        this.userTouchListener = l;
    }

    @Override
    public void beforeTextChanged(CharSequence s,int start,int count,int after){

    }

    @Override
    public void afterTextChanged(Editable s){

    }
}
