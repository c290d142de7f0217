/*
 * Shows a centred dialog with HTML text in a scrolling view, a web view, and OK and cancel
 * buttons, both of which dismiss the dialog unless another listener is set. The scroll view's
 * over-scroll callback enables OK when it reports a clamped vertical over-scroll past 10, so
 * reaching the edge of the text can turn OK on; nothing here disables it again. The width and
 * height given to the constructor are applied to the window in onCreate. Touches outside the
 * dialog do not close it.
 */
package com.talrator.ebox.phone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class ProtocolDialog extends Dialog {
    private TextView protocolText;
    private Button okButton;
    private Button cancelButton;
    private MyScrollView scrollView;
    private WebView webView;

    private int width;
    private int height;

    /**
     * The default handler for both buttons; setOkListener and setCancelListener restore it when
     * given null.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProtocolDialog.this.dismiss();
        }
    };

    public ProtocolDialog(Context context,int width,int height) {
       this(context,width,height,R.layout.dialog_protocol);
    }

    public void setProtocolText(String text){
        // The text is parsed as HTML, so tags render as styling instead of appearing literally.
        protocolText.setText(Html.fromHtml(text));
    }

    public void loadUrl(String url){
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on first show, after the constructor stored the size. Width 0 or any negative
        // value, even -1 (MATCH_PARENT), becomes WRAP_CONTENT, and width 720 gives a 720-pixel
        // window.
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = width <= 0 ? LayoutParams.WRAP_CONTENT : width;
        attrs.height = height > 0 ? height : LayoutParams.WRAP_CONTENT;
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);
    }

    public ProtocolDialog(Context context,int width,int height,
                          @LayoutRes int layoutId) {
        super(context, R.style.custom_dialog);
        this.width = width;
        this.height = height;
        // Inflated without a parent. bindViews looks up btn_ok, btn_cancel, sv_content and the
        // other views and uses the buttons and scroll view at once, so the layout must contain
        // them.
        ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        bindViews(content);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        onWindowAttributesChanged(params);
        setContentView(content);
    }

    private void bindViews(View content) {
        okButton = (Button) content.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(dismissListener);

        cancelButton = (Button) content.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(dismissListener);

        protocolText = (TextView) content.findViewById(R.id.tv_protocol);

        scrollView = (MyScrollView) content.findViewById(R.id.sv_content);
        scrollView.setOverScrolledListener(new MyScrollView.OnOverScrollListener() {
            @Override
            public void onOverScroll(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                // A clamp at scrollY of 10 or less, such as at the top, leaves OK as it was.
                if(scrollY > 10 && clampedY)
                okButton.setEnabled(true);
            }
        });

        webView = (WebView) content.findViewById(R.id.web_view);
    }


    public void setCancelListener(View.OnClickListener listener){
        if(listener == null){
            cancelButton.setOnClickListener(dismissListener);
        } else {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setOkListener(View.OnClickListener listener){
        if(listener == null){
            okButton.setOnClickListener(dismissListener);
        } else {
            okButton.setOnClickListener(listener);
        }
    }

    public void setOkText(String msg){
        if(okButton != null)
            okButton.setText(msg);
    }

    public void setOkVisibility(int visibility){
        if(okButton != null)
            okButton.setVisibility(visibility);
    }
}
