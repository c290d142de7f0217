/*
 * Connects a PersonalFragment's view fields and header click to views found in a given source.
 * bind looks up each required view by resource id, casts it to the field's type and assigns it to
 * the fragment. It then attaches a click listener to the header that forwards to the fragment's
 * onClick. unbind nulls the same eight fields so the fragment stops holding those views.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class PersonalFragment$$ViewBinder<T extends com.talrator.ebox.phone.ui.fragment.PersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_user_phone, "field 'txtUserPhone'");
    target.txtUserPhone = finder.castView(view, R.id.txt_user_phone, "field 'txtUserPhone'");
    view = finder.findRequiredView(source, R.id.txt_delivery_company, "field 'txtDeliveryCompany'");
    target.txtDeliveryCompany = finder.castView(view, R.id.txt_delivery_company, "field 'txtDeliveryCompany'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'");
    target.mTvCity = finder.castView(view, R.id.tv_city, "field 'mTvCity'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'mTvIntegral'");
    target.mTvIntegral = finder.castView(view, R.id.tv_integral, "field 'mTvIntegral'");
    view = finder.findRequiredView(source, R.id.iv_alert, "field 'mIvAlert'");
    target.mIvAlert = finder.castView(view, R.id.iv_alert, "field 'mIvAlert'");
    view = finder.findRequiredView(source, R.id.ll_statusbar_placeholder, "field 'mLlStatusbarPlaceholder'");
    target.mLlStatusbarPlaceholder = finder.castView(view, R.id.ll_statusbar_placeholder, "field 'mLlStatusbarPlaceholder'");
    view = finder.findRequiredView(source, R.id.rv_personal_menu, "field 'mRvPersonalMenu'");
    target.mRvPersonalMenu = finder.castView(view, R.id.rv_personal_menu, "field 'mRvPersonalMenu'");
    // The header view is looked up only to attach the click listener and is never stored in a
    // field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_person_header, "method 'onClick'");
    // The debouncing listener filters rapid repeated clicks before doClick passes the view on to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind assigned; the click listener stays attached to the
    // header view itself.
    target.imgAvatar = null;
    target.txtUserPhone = null;
    target.txtDeliveryCompany = null;
    target.mTvCity = null;
    target.mTvIntegral = null;
    target.mIvAlert = null;
    target.mLlStatusbarPlaceholder = null;
    target.mRvPersonalMenu = null;
  }
}
