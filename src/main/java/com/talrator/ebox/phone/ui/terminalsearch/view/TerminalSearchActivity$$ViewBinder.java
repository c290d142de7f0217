/*
 * Binds the activity's two tab radio buttons, their group, the map and list icons and the guide
 * stub to the views with matching ids, and sends taps on both icons to the activity's single
 * onClick. Run bind after the content view is set; unbind clears all six fields.
 */
package com.talrator.ebox.phone.ui.terminalsearch.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class TerminalSearchActivity$$ViewBinder<T extends TerminalSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_empty_box_search, "field 'mRbEmptyBoxSearch'");
    target.mRbEmptyBoxSearch = finder.castView(view, R.id.rb_empty_box_search, "field 'mRbEmptyBoxSearch'");
    view = finder.findRequiredView(source, R.id.rb_empty_box_nearby, "field 'mRbEmptyBoxNearby'");
    target.mRbEmptyBoxNearby = finder.castView(view, R.id.rb_empty_box_nearby, "field 'mRbEmptyBoxNearby'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    // The same found view fills the field and gets the click listener; the list icon below is
    // handled the same way.
    view = finder.findRequiredView(source, R.id.iv_local, "field 'mIvLocal' and method 'onClick'");
    target.mIvLocal = finder.castView(view, R.id.iv_local, "field 'mIvLocal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_list, "field 'mIvList' and method 'onClick'");
    target.mIvList = finder.castView(view, R.id.iv_list, "field 'mIvList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The stub is kept as a ViewStub; once inflated, its place in the hierarchy is taken by the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.stub_guide, "field 'mStubGuide'");
    target.mStubGuide = finder.castView(view, R.id.stub_guide, "field 'mStubGuide'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bound above, so no views are held after unbinding.
    target.mRbEmptyBoxSearch = null;
    target.mRbEmptyBoxNearby = null;
    target.mRadioGroup = null;
    target.mIvLocal = null;
    target.mIvList = null;
    target.mStubGuide = null;
  }
}
