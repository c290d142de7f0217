/*
 * An on-screen numeric keypad that replaces the system soft keyboard for a given EditText and
 * reports key presses to one listener. Digits 1 to 9 come from a grid adapter and go to
 * onKeyInput, while zero, search, cancel, delete and clear are separate buttons handled in
 * onClick. showWithInput shows or hides the keypad, remembers the target field and suppresses that
 * field's soft keyboard. Clear edits the field directly and every other action is left to the
 * listener, which must be set for any button to do anything.
 */
package com.talrator.ebox.phone.view.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.ui.adapter.KeyListAdapter;

import java.lang.reflect.Method;

public class KeyBoardView extends LinearLayout {

    /**
     * Only nine keys feed the grid; zero is a separate button reported through onDigitInput rather
     * than onKeyInput.
     */
    private static final String[] digitKeys =
            new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private static final String defaultText = "";
    private static final String blankText = "";
    @Bind(R.id.grid_view_keyboard)
    GridView mGridViewKeyboard;
    @Bind(R.id.txt_search)
    TextView mTxtSearch;
    @Bind(R.id.txt_cancel)
    TextView mTxtCancel;
    @Bind(R.id.tv_clear)
    TextView mTvClear;
    @Bind(R.id.tv_zero)
    TextView mTvZero;
    @Bind(R.id.iv_delete)
    RelativeLayout mIvDelete;
    private android.content.Context context;
    private KeyActionListener keyActionCallBack;
    private EditText input;

    public KeyBoardView(Context context) {
        super(context);
        initView(context);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_keyboard, this, true);
        ButterKnife.bind(this);
        KeyListAdapter mKeyListAdapter = new KeyListAdapter(digitKeys);
        mKeyListAdapter.setOnKeyClickListener(new KeyListAdapter.OnKeyClickListener() {

            @Override
            public void onKeyClick(String keyName) {
                // Grid presses are dropped silently while no listener is set.
                if (keyActionCallBack != null) keyActionCallBack.onKeyInput(keyName);
            }
        });
        mGridViewKeyboard.setAdapter(mKeyListAdapter);
    }

    public void showWithInput(boolean show, EditText input) {
        setVisibility(show ? VISIBLE : GONE);
        // The field is replaced even when the keypad is hidden, and it may be null, in which case
        // clear does nothing.
        this.input = input;
        disableSoftInput(input);
    }

    // Stops the system soft keyboard from showing when the input gains focus
    private void disableSoftInput(EditText input) {
        // Each reflective call sits in its own try, so a missing or failing first method does not
        // stop the second; failures are only printed. getMethod finds public methods that EditText
        // inherits, and passing false keeps the soft keyboard from opening on focus.
        if (input == null) return;
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus =
                    cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(input, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus =
                    cls.getMethod("setSoftInputShownOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(input, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.txt_search, R.id.txt_cancel, R.id.tv_clear, R.id.tv_zero, R.id.iv_delete})
    public void onClick(View view) {
        // Returning early when no listener is set also disables the clear button, even though
        // clear needs only the input field.
        if (null == keyActionCallBack) return;
        switch (view.getId()) {
            case R.id.txt_search:
                keyActionCallBack.onSearchClick();
                break;
            case R.id.txt_cancel:
                keyActionCallBack.onCancel();
                break;
            case R.id.iv_delete:
                keyActionCallBack.onDeleteClick();
                break;
            case R.id.tv_clear:
                if (input != null) input.setText(blankText);
                break;
            case R.id.tv_zero:
                // Zero's digit is taken from the button's displayed text, not from a constant.
                keyActionCallBack.onDigitInput(mTvZero.getText().toString());
                break;
        }
    }

    public void setOnKeyActionCallBack(KeyActionListener callback) {
        this.keyActionCallBack = callback;
    }

    public interface KeyActionListener {
        void onKeyInput(String text);

        void onDigitInput(String digit);

        void onDeleteClick();

        void onCancel();

        void onSearchClick();
    }
}
