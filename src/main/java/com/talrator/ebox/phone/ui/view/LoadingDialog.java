/*
 * Shows a centred progress dialog that the user cannot cancel with back or an outside touch. The
 * one-argument constructor uses the built-in loading layout and keeps its text view, so setMessage
 * and setMessageRes change the shown text. The layout-id constructor inflates the given layout
 * without looking up a text view, so both setters do nothing for such a dialog.
 */
package com.talrator.ebox.phone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class LoadingDialog  extends Dialog {
    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, R.style.custom_dialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.mg_dialog_loading, null);
        // Kept so the setters can change the text after construction; it stays null in the
        // layout-id constructor.
        loadingText = (TextView) view.findViewById(R.id.txt_loading_info);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(view);
    }

    /**
     * 自定义Dialog View
     * @param context
     */
    public LoadingDialog(Context context, @LayoutRes int resId){
        super(context, R.style.custom_dialog);
        View view = getLayoutInflater().inflate(resId, null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(view);
    }

    public void setMessage(String message) {
        if(loadingText != null) {
            loadingText.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first shown, after the constructor, so the window wraps its
        // content and stays centred.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = LayoutParams.WRAP_CONTENT;
        attrs.height = LayoutParams.WRAP_CONTENT;
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);
    }

    public void setMessageRes(@StringRes int resId){
        if (loadingText != null){
            loadingText.setText(resId);
        }
    }
}
