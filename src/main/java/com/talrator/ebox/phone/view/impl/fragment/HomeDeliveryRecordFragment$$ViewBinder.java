/*
 * Wires a HomeDeliveryRecordFragment to its layout. bind looks up each view by id through the
 * ButterKnife finder, casts it into the matching field of the target, and attaches debounced click
 * listeners that all forward to the target's single onClick method. unbind clears those fields so
 * the fragment no longer holds the views. bind must run before any bound field is read.
 * findRequiredView throws when an id is absent from the source, and the description string names
 * the field or method in that error.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class HomeDeliveryRecordFragment$$ViewBinder<T extends HomeDeliveryRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status title both fills a field and receives clicks, so one lookup serves both; its
    // click toggles the filter panel through the fragment's onClick.
    view = finder.findRequiredView(source, R.id.status_title, "field 'mHeaderTitle' and method 'onClick'");
    target.mHeaderTitle = finder.castView(view, R.id.status_title, "field 'mHeaderTitle'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_header_right, "field 'mTxtHeaderRight' and method 'onClick'");
    target.mTxtHeaderRight = finder.castView(view, R.id.txt_header_right, "field 'mTxtHeaderRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons and their group get no click handlers here; the fragment sets its own
    // checked-change listener on the group.
    view = finder.findRequiredView(source, R.id.rb_last_month, "field 'mRbLastMonth'");
    target.mRbLastMonth = finder.castView(view, R.id.rb_last_month, "field 'mRbLastMonth'");
    view = finder.findRequiredView(source, R.id.rb_first_two_month, "field 'mRbFirstTwoMonth'");
    target.mRbFirstTwoMonth = finder.castView(view, R.id.rb_first_two_month, "field 'mRbFirstTwoMonth'");
    view = finder.findRequiredView(source, R.id.root_radio_group, "field 'mRootRadioGroup'");
    target.mRootRadioGroup = finder.castView(view, R.id.root_radio_group, "field 'mRootRadioGroup'");
    view = finder.findRequiredView(source, R.id.txt_choice_disappear, "field 'mTxtChoiceDisappear' and method 'onClick'");
    target.mTxtChoiceDisappear = finder.castView(view, R.id.txt_choice_disappear, "field 'mTxtChoiceDisappear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_delivery_status, "field 'mRootDeliveryStatus'");
    target.mRootDeliveryStatus = finder.castView(view, R.id.root_delivery_status, "field 'mRootDeliveryStatus'");
    view = finder.findRequiredView(source, R.id.vp_delivery, "field 'mVpDelivery'");
    target.mVpDelivery = finder.castView(view, R.id.vp_delivery, "field 'mVpDelivery'");
    view = finder.findRequiredView(source, R.id.tl_delivery, "field 'mTlDelivery'");
    target.mTlDelivery = finder.castView(view, R.id.tl_delivery, "field 'mTlDelivery'");
    // fl_back is looked up only to receive a click listener and is stored in no field, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the nine fields set in bind, dropping the fragment's references to the views;
    // the click listeners stay attached to the views themselves.
    target.mHeaderTitle = null;
    target.mTxtHeaderRight = null;
    target.mRbLastMonth = null;
    target.mRbFirstTwoMonth = null;
    target.mRootRadioGroup = null;
    target.mTxtChoiceDisappear = null;
    target.mRootDeliveryStatus = null;
    target.mVpDelivery = null;
    target.mTlDelivery = null;
  }
}
