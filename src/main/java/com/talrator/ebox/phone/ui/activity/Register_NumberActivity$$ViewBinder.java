/*
 * Binds the phone-number registration views into the activity's fields and routes clicks on the
 * protocol checkbox and the next button to the activity's onClick. Both click handlers are
 * ButterKnife DebouncingOnClickListener instances, which drop a click that arrives while a
 * previous one is still being handled, so one tap cannot fire onClick twice.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class Register_NumberActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.Register_NumberActivity> implements ButterKnife.ViewBinder<T> {
    public Register_NumberActivity$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.editTxtNumber = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.editTxt_number, "field 'editTxtNumber'"), R.id.editTxt_number, "field 'editTxtNumber'");
        // One lookup serves both the field cast and the click listener, so the description names
        // the field and the method.
        View view = (View)finder.findRequiredView(source, R.id.btn_protocol, "field 'btnProtocol' and method 'onClick'");
        target.btnProtocol = (CheckBox)finder.castView(view, R.id.btn_protocol, "field 'btnProtocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so that the anonymous listener can capture it. The view passed
                // on lets onClick tell the two buttons apart by id.
                target.onClick(p0);
            }
        });
        target.txtProtocol = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_protocol, "field 'txtProtocol'"), R.id.txt_protocol, "field 'txtProtocol'");
        // The same local is reused for the next button, which gets its own listener below.
        view = (View)finder.findRequiredView(source, R.id.btn_next, "field '_btnNext' and method 'onClick'");
        target._btnNext = (Button)finder.castView(view, R.id.btn_next, "field '_btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the four fields are cleared; the click listeners stay set on the views themselves.
        target.editTxtNumber = null;
        target.btnProtocol = null;
        target.txtProtocol = null;
        target._btnNext = null;
    }
}
