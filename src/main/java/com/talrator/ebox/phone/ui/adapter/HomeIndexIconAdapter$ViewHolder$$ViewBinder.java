/*
 * Binds a home index tile holder to its layout. bind finds the title text, icon image, clickable
 * root and badge text by id and casts each into its holder field, and unbind clears all four
 * fields so the holder drops the tile's views.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class HomeIndexIconAdapter$ViewHolder$$ViewBinder<T extends HomeIndexIconAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_index, "field 'txtIndex'");
    target.txtIndex = finder.castView(view, R.id.txt_index, "field 'txtIndex'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    // The root is cast to RelativeLayout, so every layout used with this holder needs
    // rl_index_root to be one.
    view = finder.findRequiredView(source, R.id.rl_index_root, "field 'indexRoot'");
    target.indexRoot = finder.castView(view, R.id.rl_index_root, "field 'indexRoot'");
    view = finder.findRequiredView(source, R.id.txt_home_badge, "field 'txtHomeBadge'");
    target.txtHomeBadge = finder.castView(view, R.id.txt_home_badge, "field 'txtHomeBadge'");
  }

  @Override public void unbind(T target) {
    target.txtIndex = null;
    target.imgIcon = null;
    target.indexRoot = null;
    target.txtHomeBadge = null;
  }
}
