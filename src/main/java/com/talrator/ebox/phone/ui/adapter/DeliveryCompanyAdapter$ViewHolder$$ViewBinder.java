/*
 * Wires a company-list row holder to its layout. bind finds each required view by id in the source
 * and casts it into the matching holder field, and unbind clears those fields so the holder stops
 * referencing the row's views.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class DeliveryCompanyAdapter$ViewHolder$$ViewBinder<T extends DeliveryCompanyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted label names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.txt_company_name, "field 'txtCompanyName'");
    target.txtCompanyName = finder.castView(view, R.id.txt_company_name, "field 'txtCompanyName'");
    view = finder.findRequiredView(source, R.id.txt_letter, "field 'txtLetter'");
    target.txtLetter = finder.castView(view, R.id.txt_letter, "field 'txtLetter'");
  }

  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.txtCompanyName = null;
    target.txtLetter = null;
  }
}
