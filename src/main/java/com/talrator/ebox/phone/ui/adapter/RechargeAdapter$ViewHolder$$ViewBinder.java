/*
 * Binds the amount and bonus text views and the background and foreground image views of a
 * RechargeAdapter.ViewHolder from a row view, and nulls all four fields on unbind.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class RechargeAdapter$ViewHolder$$ViewBinder<T extends RechargeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_recharge, "field 'txtRecharge'");
    target.txtRecharge = finder.castView(view, R.id.txt_recharge, "field 'txtRecharge'");
    view = finder.findRequiredView(source, R.id.txt_bonus, "field 'txtBonus'");
    target.txtBonus = finder.castView(view, R.id.txt_bonus, "field 'txtBonus'");
    view = finder.findRequiredView(source, R.id.img_package, "field 'imgPackage'");
    target.imgPackage = finder.castView(view, R.id.img_package, "field 'imgPackage'");
    // img_package_f is the overlay that getView shows only on the selected row; a missing id fails
    // the bind like the others.
    view = finder.findRequiredView(source, R.id.img_package_f, "field 'imgPackageForeground'");
    target.imgPackageForeground = finder.castView(view, R.id.img_package_f, "field 'imgPackageForeground'");
  }

  @Override public void unbind(T target) {
    target.txtRecharge = null;
    target.txtBonus = null;
    target.imgPackage = null;
    target.imgPackageForeground = null;
  }
}
