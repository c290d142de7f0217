/*
 * Runs a two-step dialog flow for changing a recipient phone number. getInstance returns one
 * shared object. Each createDialog call builds an edit dialog whose field takes only digits, up to
 * 11, and whose OK button is enabled only when the text has 11 digits and differs from the number
 * passed in. Pressing OK re-checks the length, opens a second dialog that shows the new number in
 * blue, and closes the edit dialog. OK in that second dialog hands the number to the
 * PhoneConfirmListener. The context, field and dialog from the latest createDialog call are kept
 * in fields and used by these later steps.
 */
package com.talrator.ebox.phone.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.FunctionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditReceiverPhoneDialog {
    private final static String TAG = "EditRecevierPhoneDialog";
    private static volatile EditReceiverPhoneDialog instance = null;
    private EditText phoneEdit;
    /**
     * The edit dialog from the latest createDialog call; the text watcher enables and disables its
     * OK button through this field.
     */
    private MessageDialog dialog;
    private Button confirmButton;
    /**
     * Set by createDialog and read by buildConfirmDialog for resources and the builder, so
     * createDialog must run before any confirm dialog is built.
     */
    private Context context;
    private PhoneConfirmListener listener;
    /**
     * Matched against the whole inserted text, so it accepts one or more ASCII digits and nothing
     * else.
     */
    private static final Pattern DIGITS_PATTERN = Pattern.compile(
            "[0-9]+"
    );
    private EditReceiverPhoneDialog(){

    }
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each making one. The volatile field
     * lets the unlocked read see a fully built object.
     */
    public static EditReceiverPhoneDialog getInstance(){
        if(instance == null){
            synchronized (EditReceiverPhoneDialog.class) {
                if(instance == null){
                    instance = new EditReceiverPhoneDialog();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the edit dialog without showing it; the caller calls show(). Each call replaces
     * phoneEdit, dialog and context on the shared instance.
     */
    public MessageDialog createDialog(Context context, final String phone, final PhoneConfirmListener listener){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_edit_receiver_phone, null);
        phoneEdit = (EditText) view.findViewById(R.id.et_receiverPhone);
        MessageDialog.Builder builder = new MessageDialog.Builder(context);
        builder.setCustomView(view);
        builder.setTitle("修改手机号");
        configureButtons(builder, listener);
        // The field is filled before setupPhoneInput attaches the watcher and filters, so the
        // initial text neither fires the watcher nor passes through the filters.
        setPhoneText(phone);
        dialog = builder.create();
        // When the field holds the unchanged number or is empty, OK must start disabled, because
        // the watcher only reacts to later edits.
        dialog.setPositiveEnabled(false);
        setupPhoneInput(phone);
        return dialog;
    }

    private void setupPhoneInput(final String phone) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source is tested, not just start..end. Typing "5" passes, but pasting
                // "138-0000" returns "" and inserts nothing. A deletion has an empty source, also
                // returns "", and so changes nothing.
                Matcher matcher = DIGITS_PATTERN.matcher(source);
                if(matcher.matches()) return source;
                return "";
            }
        };
        // The digit filter runs first, then LengthFilter drops characters past the 11th.
        phoneEdit.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(11)});
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with phone 13800000000: 1380000000 (10 digits) disables OK, 13800000001
                // enables it, and typing 13800000000 again disables it.
                if (s != null && !TextUtils.isEmpty(s.toString())
                        && s.length() == 11){
                    if(s.toString().equals(phone)) {
                        if (dialog != null)
                            dialog.setPositiveEnabled(false);
                        return;
                    }
                    if (dialog != null)
                        dialog.setPositiveEnabled(true);
                } else {
                    if (dialog != null)
                        dialog.setPositiveEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showConfirmDialog(String phone,PhoneConfirmListener listener){
        MessageDialog dialog = buildConfirmDialog(phone,listener);
        dialog.show();
    }

    private void configureButtons(final MessageDialog.Builder dialog,
                                  final PhoneConfirmListener listener){
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setNegativeTextColor(R.color.btn_blue);
        dialog.setPositiveTextColorList(R.color.selector_button_text);
        dialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // An empty entry, or one that is not exactly 11 characters, gets a toast
                        // and leaves the edit dialog open.
                        String phone = phoneEdit.getText().toString();
                        if(TextUtils.isEmpty(phone) || phone.length() != 11){
                            ToastUtil.showToast("输入手机号不合法");
                            return;
                        }
                        // The confirm dialog opens before this one is dismissed. The listener
                        // later receives the typed number, not the original.
                        showConfirmDialog(phone,listener);
                        dialogInterface.dismiss();
                    }
                });
    }

    private MessageDialog buildConfirmDialog(final String phone,
                                             final PhoneConfirmListener listener){
        String preMsg = "是否确定将收件人手机号\n修改为\n";
        String message = preMsg + phone;
        // The span runs from message.length() - phone.length() to the end, so only the number is
        // coloured; for an 11-digit number that is the last 11 characters.
        SpannableString span = FunctionUtils.setForegroundColorSpan(message, context.getResources().getColor(R.color.btn_blue),
                message.length() - phone.length(), message.length());
        MessageDialog.Builder builder = new MessageDialog.Builder(context)
                .setTitle("修改手机号")
                .setMessage(span)
                .setMessageGravity(Gravity.CENTER)
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With a null listener, OK only closes the dialog.
                                if(listener != null)
                                    listener.onConfirm(phone);
                                dialog.dismiss();
                            }
                        });
        return builder.create();
    }
    /**
     * A null or empty number leaves the field blank. Otherwise the cursor is put after the last
     * digit.
     */
    private void setPhoneText(String phone){
        if(phoneEdit == null || TextUtils.isEmpty(phone))
            return;
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());
    }
    public interface PhoneConfirmListener{
        void onConfirm(String phone);
    }
}
