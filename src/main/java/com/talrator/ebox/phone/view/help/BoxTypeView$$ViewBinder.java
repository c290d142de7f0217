/*
 * Wires BoxTypeView's four view fields to the views with matching ids inside its inflated layout,
 * and releases them again. bind looks each view up by id, fails if it is absent, and casts it to
 * the field's declared type. unbind nulls the same four fields, so they must not be used
 * afterwards until bind runs again.
 */
package com.talrator.ebox.phone.view.help;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class BoxTypeView$$ViewBinder<T extends BoxTypeView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only labels the error raised when this id cannot be found in source.
    view = finder.findRequiredView(source, R.id.tv_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_box_name, "field 'mTvBoxName'");
    view = finder.findRequiredView(source, R.id.tv_box_spec, "field 'mTvBoxSpec'");
    target.mTvBoxSpec = finder.castView(view, R.id.tv_box_spec, "field 'mTvBoxSpec'");
    view = finder.findRequiredView(source, R.id.tv_box_price, "field 'mTvBoxPrice'");
    target.mTvBoxPrice = finder.castView(view, R.id.tv_box_price, "field 'mTvBoxPrice'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'mLlRoot'");
    target.mLlRoot = finder.castView(view, R.id.ll_root, "field 'mLlRoot'");
  }

  @Override public void unbind(T target) {
    target.mTvBoxName = null;
    target.mTvBoxSpec = null;
    target.mTvBoxPrice = null;
    target.mLlRoot = null;
  }
}
