/*
 * Shows a centered, modal-style dialog that explains refund and transfer rules for recharges. The
 * constructor inflates the layout, binds the close button, title and body, and disables dismissal
 * by outside touch. onCreate applies the requested window size. setRefundMode picks one of two
 * HTML notes and a matching title. The close button dismisses by default, and setCloseListener can
 * replace that.
 */
package com.talrator.ebox.phone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class RechargeTipDialog extends Dialog {

    private ImageView closeButton;
    private TextView contentText;
    private TextView titleText;
    private int width;
    private int height;
    /**
     * HTML using bold tags and line breaks, rendered via Html.fromHtml; shown when setRefundMode
     * gets true.
     */
    public static final String REFUND_NOTE_RECHARGE = "<b>退款说明</b><br>" +
            "  退款需联系客服，仅可退实充金额，充值优惠中的赠送金额无法退款。<br><br>" +
            "<b>转账说明</b><br>" +
            "  1.转账优先转让剩余实充金额，其次转让赠送金额，由转账引发的财务纠纷需由快递员本人承担。<br><br>" +
            "  2.第三方账户中的实充金额转让到本账户的实充金额，赠送金额转让到本账户的赠送金额。";
    /**
     * Shown when setRefundMode gets false.
     */
    public static final String REFUND_NOTE_BALANCE = "<b>退款说明</b><br>" +
            "  退款需联系客服，退款时按照充值时单件价格折算余件价格，优先折算较早充值的余件。<br><br>" +
            "<b>转让余件说明</b><br>" +
            "  1.转让余件需联系客服，优先转让较早充值的余件。<br><br>" +
            "  2.账户中由第三方转让的余件也可联系客服折算后退款。";

    /**
     * 关闭按钮点击监听
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dismiss();

        }

    };

    public RechargeTipDialog(Context context, int width, int height) {

        this(context, width, height, R.layout.dialog_recharge_tip);

    }

    public void setRefundMode(boolean refundMode) {
        // Views are bound in the constructor, so this may be called any time after construction,
        // before or after show.
        contentText.setText(Html.fromHtml(refundMode ? REFUND_NOTE_RECHARGE : REFUND_NOTE_BALANCE));
        titleText.setText(refundMode ? "余额充值相关说明" : "余件充值相关说明");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams wl = this.getWindow().getAttributes();

        // 设置宽高
        wl.width = width > 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
        // Non-positive sizes fall back to WRAP_CONTENT: width 600 gives a 600px window, while 0 or
        // -1 wraps the content.
        wl.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;

        wl.gravity = Gravity.CENTER; // 显示在正中央

        this.getWindow().setAttributes(wl);


    }

    public RechargeTipDialog(Context context, int width, int height, int layoutId) {

        // Stores the size for onCreate, which applies it when the dialog is first created.
        super(context, R.style.custom_dialog);

        this.width = width;
        this.height = height;
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        bindViews(layout);
        this.setCanceledOnTouchOutside(false); // 触摸屏幕不收缩

        // Centers the window at construction; onCreate sets the gravity again together with the
        // size.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER; // 显示在正中央
        this.onWindowAttributesChanged(wl);

        this.setContentView(layout);

    }

    /**
     * 绑定控件并设置监听
     */
    private void bindViews(View root) {

        closeButton = (ImageView) root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(closeClickListener);
        contentText = (TextView) root.findViewById(R.id.tv_tip_content);
        titleText = (TextView) root.findViewById(R.id.tv_tip_title);

    }

    /**
     * 设置关闭按钮监听
     */
    public void setCloseListener(View.OnClickListener listener) {

        // Passing null restores the default listener that dismisses the dialog.
        if (listener == null) {

            closeButton.setOnClickListener(closeClickListener);
            return;

        }

        // A custom listener replaces the dismissing one, so the dialog closes only if that
        // listener dismisses it.
        closeButton.setOnClickListener(listener);

    }


}
