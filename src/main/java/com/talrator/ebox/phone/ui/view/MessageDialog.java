/*
 * Builds hint dialogs from one layout. A Builder gathers title, icon, message, button texts,
 * colours and listeners, and create() turns them into a new MessageDialog. create() fills the
 * title area or hides it in message-only mode, and shows each button only when its text was set.
 * The body holds the message or, when there is no message, a custom view. Button clicks go to the
 * given DialogInterface listeners with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The
 * buttons do not close the dialog themselves, so each listener must call dismiss.
 */
package com.talrator.ebox.phone.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

/**
 * Dialog built only through Builder.create(). setPositiveEnabled works on this dialog's own
 * positive button.
 */
public class MessageDialog extends Dialog {

    /**
     * This dialog's positive button, set by Builder.create() when positive text is given.
     */
    private Button positiveButton;

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public MessageDialog(Context context) {
        super(context);
    }

    /**
     * Does nothing if create() set no positive button. The disabled look comes from the
     * button's text colour state list, if one was given.
     */
    public void setPositiveEnabled(boolean enabled) {
        if(positiveButton == null) return ;
        positiveButton.setEnabled(enabled);
    }


    /**
     * Every setter only stores a value and returns this for chaining. For the colour, icon, icon
     * padding and text size fields, zero means not set, and create() then leaves that part as the
     * layout has it.
     */
    public static class Builder {
        private static final int STYLE_FIRST = 0;
        private static final int STYLE_SECOND = 1;
        private static final int STYLE_THIRD = 2;
        private static final int STYLE_FOURTH = 3;

        /**
         * The resource-based setters (setTitleRes, setMessageRes and the resource button setters)
         * read their strings at call time, not in create().
         */
        private Context context;
        private String title;
        private int iconRes;
        private int iconPadding;
        /**
         * When true, create() hides the title row and its divider and ignores title and icon.
         */
        private boolean messageOnly;
        private CharSequence message;
        /**
         * A null button text makes create() hide that button and attach no listener to it.
         */
        private String positiveText;
        private String negativeText;
        /**
         * Applied with TextView.setTextSize(float), so the value is in scaled pixels.
         */
        private int messageTextSize;
        private int negativeColorRes;
        private int positiveColorRes;
        /**
         * A colour state list resource, so the text colour can follow the button's enabled state
         * as setPositiveEnabled changes it.
         */
        private int positiveColorListRes;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Applied to the message view as is. The default 0 is Gravity.NO_GRAVITY, which lets a
         * one-line message be centred at draw time.
         */
        private int messageGravity;
        private int cornerRadius;
        private int messageColorRes;
        /**
         * Used only when the message is empty; it then replaces everything in the dialog body.
         */
        private View customView;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessageTextSize(int size){
            this.messageTextSize = size;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setNegativeTextColor(@ColorRes int textColor){
            this.negativeColorRes = textColor;
            return this;
        }

        public Builder setPositiveTextColor(@ColorRes int textColor){
            this.positiveColorRes = textColor;
            return this;
        }

        public Builder setPositiveTextColorList(int textColorIntList){
            this.positiveColorListRes = textColorIntList;
            return this;
        }

        public Builder setTitleRes(int titleRes){
            // getText followed by toString drops any styling in the string resource. setMessageRes
            // keeps it because message is a CharSequence.
            this.title = context.getText(titleRes).toString();
            return this ;
        }

        public Builder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setIconPadding(int iconPadding) {
            this.iconPadding = iconPadding;
            return this ;
        }

        public Builder setMessageColor(@ColorRes int colorRes){
            this.messageColorRes = colorRes;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this ;
        }

        public Builder setMessageRes(int messageResId){
            this.message = context.getText(messageResId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this ;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this ;
        }

        /**
         * Keeps the spans, such as the colour span on the phone number in the confirm dialog,
         * because message stays a CharSequence.
         */
        public Builder setMessage(SpannableString span) {
            this.message = span;
            return this ;
        }

        public Builder setPositiveButton(@StringRes int positiveTextRes,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(positiveTextRes).toString();
            this.positiveListener = listener;
            return this ;
        }

        public Builder setMessageOnly(boolean messageOnly) {
            this.messageOnly = messageOnly;
            return this;
        }

        public Builder setCustomView(View view){
            customView = view;
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeTextRes,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(negativeTextRes).toString();
            this.negativeListener = listener;
            return this ;
        }

        public Builder setPositiveButton(String positiveText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this ;
        }

        public Builder setNegativeButton(String negativeText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this ;
        }

        private Drawable createBackground(int style) {
            Drawable normal = null;

            switch (style) {
                case STYLE_FIRST:
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(context.getResources().getColor(R.color.white));
                    if (cornerRadius != 0)
                        gradientDrawable.setCornerRadii(
                                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
                    normal = gradientDrawable;
                    break;
                case STYLE_SECOND:
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    gradientDrawable2.setColor(context.getResources().getColor(R.color.white));
                    if (cornerRadius != 0)
                        gradientDrawable2.setCornerRadii(
                                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
                    normal = gradientDrawable2;
                    break;
                case STYLE_THIRD:

                    GradientDrawable gradientDrawable3 = new GradientDrawable();
                    gradientDrawable3.setColor(context.getResources().getColor(R.color.white));
                    if (cornerRadius != 0)
                        gradientDrawable3.setCornerRadii(
                                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
                    normal = gradientDrawable3;
                    break;
                case STYLE_FOURTH:
                    GradientDrawable gradientDrawable4 = new GradientDrawable();
                    gradientDrawable4.setColor(context.getResources().getColor(R.color.white));
                    if (cornerRadius != 0)
                        gradientDrawable4.setCornerRadii(
                                new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
                    normal = gradientDrawable4;
                    break;
            }

            return normal;
        }

        /**
         * Inflates a fresh layout and dialog on every call. A builder can be reused, but each call
         * gives the new dialog its own positive button.
         */
        public MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final MessageDialog dialog = new MessageDialog(context, R.style.custom_dialog);
            View layout = inflater.inflate(R.layout.dialog_hint, null);
            dialog.addContentView(layout, new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            /**
             * 判断messageOnly，如果为true,布局全部为message部分；否则进行相应布局
             */
            if (messageOnly) {
                layout.findViewById(R.id.title_root).setVisibility(View.GONE);
                layout.findViewById(R.id.line_0).setVisibility(View.GONE);
                layout.findViewById(R.id.txt_message).setBackgroundResource(R.drawable.dialog_bg_top);//带背景的居中Message
                final TextView message = (TextView) layout.findViewById(R.id.txt_message);
                // If a message is set, the gravity applied further down replaces this centring.
                // With the default messageGravity of 0, only a one-line message is centred again.
                message.setGravity(Gravity.CENTER);
            } else {
                // With no title, the title row stays as inflated, and icon and padding are applied
                // only when a title is set.
                if (!TextUtils.isEmpty(title)) {
                    TextView txtTitle = (TextView) layout.findViewById(R.id.txt_title);
                    txtTitle.setText(title);
                    if(iconRes != 0) {
                        Drawable drawable = context.getResources().getDrawable(iconRes);
                        // setCompoundDrawables draws nothing without bounds, so the drawable's
                        // minimum size is used.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        txtTitle.setCompoundDrawables(drawable, null, null, null);
                    }
                    if(iconPadding != 0)
                        txtTitle.setCompoundDrawablePadding(iconPadding);
                }
            }

            /**
             * 添加PositiveButton
             */
            if (positiveText != null) {
                final Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
                dialog.positiveButton = positiveButton;
                positiveButton.setText(positiveText);
                // positiveColorRes is checked first, so when both are set the plain colour is used
                // and the state list is ignored.
                if (positiveColorRes != 0){
                    positiveButton.setTextColor(context.getResources().getColor(positiveColorRes));
                } else if (positiveColorListRes != 0) {
                    positiveButton.setTextColor(context.getResources().getColorStateList(positiveColorListRes));
                }
                // Without a listener the button gets no click handler, so clicking it does nothing
                // and does not close the dialog.
                if (positiveListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog itself is passed as the DialogInterface, so the listener
                            // can call dismiss() on it.
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }

            /**
             * 添加NegativeButton
             */
            if (negativeText != null) {
                final Button negativeBtn = (Button) layout.findViewById(R.id.negativeButton);
                negativeBtn.setText(negativeText);
                // The negative button takes only a plain colour; there is no state-list option for
                // it.
                if(negativeColorRes != 0)
                    negativeBtn.setTextColor(context.getResources().getColor(negativeColorRes));

                if (negativeListener != null) {
                    negativeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            if(messageTextSize != 0) {
                TextView messageView = (TextView) layout.findViewById(R.id.txt_message);
                messageView.setTextSize(messageTextSize);
            }
            /**
             * 添加message内容
             */
            if (!TextUtils.isEmpty(message)) {
                final TextView messageView = (TextView) layout.findViewById(R.id.txt_message);
                messageView.setText(message);
                messageView.setGravity(messageGravity);

                // The listener stays attached and runs before every draw, when the line count is
                // known. A message that lays out as one line with no gravity given is centred,
                // while a three-line message keeps NO_GRAVITY. Returning true lets the draw go
                // ahead.
                messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (messageView.getLineCount() == 1 && messageGravity == Gravity.NO_GRAVITY) {
                            messageView.setGravity(Gravity.CENTER);
                        }
                        return true;
                    }
                });
            } else {
                // A null or empty message hides the text view, and the body then shows the custom
                // view if one was set.
                layout.findViewById(R.id.txt_message).setVisibility(View.GONE);
                if(customView != null) {
                    LinearLayout ll = (LinearLayout)layout.findViewById(R.id.ll_custom_dialog_body);
                    // Clears whatever the layout put in the body so that only the custom view
                    // remains.
                    ll.removeAllViews();
                    // The custom view takes the body's width and wraps its content's height.
                    ll.addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);

            return dialog;
        }


    }
}
