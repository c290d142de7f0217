/*
 * Wires ExpenseRecordActivity's views from the given source. Each required id is found, cast to
 * its field's type and assigned, and three views also route clicks to the activity's onClick.
 * findRequiredView and castView fail with the quoted description when an id is missing or the view
 * has another type. unbind nulls the eight view fields but leaves the click listeners set on the
 * views.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class ExpenseRecordActivity$$ViewBinder<T extends ExpenseRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.crv_record, "field 'mCrvRecord'");
        target.mCrvRecord = finder.castView(view, R.id.crv_record, "field 'mCrvRecord'");
        // The content id holds the PtrFrameLayout that the activity drives for pull-to-refresh.
        view = finder.findRequiredView(source, R.id.content, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.content, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.status_title, "field 'mHeaderTitle' and method 'onClick'");
        target.mHeaderTitle = finder.castView(view, R.id.status_title, "field 'mHeaderTitle'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled and reset, so a quick double tap on the title toggles the filter only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rb_last_month, "field 'mRbLastMonth'");
        target.mRbLastMonth = finder.castView(view, R.id.rb_last_month, "field 'mRbLastMonth'");
        view = finder.findRequiredView(source, R.id.rb_first_two_month, "field 'mRbFirstTwoMonth'");
        target.mRbFirstTwoMonth = finder.castView(view, R.id.rb_first_two_month, "field 'mRbFirstTwoMonth'");
        view = finder.findRequiredView(source, R.id.root_radio_group, "field 'mRootRadioGroup'");
        target.mRootRadioGroup = finder.castView(view, R.id.root_radio_group, "field 'mRootRadioGroup'");
        // The dismiss text is both a field, so the activity can fade it, and a click target that
        // closes the filter.
        view = finder.findRequiredView(source, R.id.txt_choice_disappear, "field 'mTxtChoiceDisappear' and method 'onClick'");
        target.mTxtChoiceDisappear = finder.castView(view, R.id.txt_choice_disappear, "field 'mTxtChoiceDisappear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.root_delivery_status, "field 'mRootDeliveryStatus'");
        target.mRootDeliveryStatus = finder.castView(view, R.id.root_delivery_status, "field 'mRootDeliveryStatus'");
        // fl_back has no field: it is looked up only so the click handler can be attached, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCrvRecord = null;
        target.ptrFrameLayout = null;
        target.mHeaderTitle = null;
        target.mRbLastMonth = null;
        target.mRbFirstTwoMonth = null;
        target.mRootRadioGroup = null;
        target.mTxtChoiceDisappear = null;
        target.mRootDeliveryStatus = null;
    }

}
