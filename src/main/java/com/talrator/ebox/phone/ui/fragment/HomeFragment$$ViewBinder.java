/*
 * Connects a HomeFragment to its inflated layout. bind looks up each view by id, casts it into the
 * matching target field, and sends clicks from the message frame, search button and scan icon to
 * target.onClick. unbind clears the six view fields again, so a new field needs both a lookup here
 * and a null-out there.
 */
package com.talrator.ebox.phone.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;
import com.youth.banner.Banner;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so each of these
    // ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.fl_img, "field 'mFlImg' and method 'onClick'");
    target.mFlImg = finder.castView(view, R.id.fl_img, "field 'mFlImg'");
    // Clicks go through ButterKnife's debouncing listener, which ignores clicks that arrive before
    // the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage'");
    target.imgMessage = finder.castView(view, R.id.img_message, "field 'imgMessage'");
    view = finder.findRequiredView(source, R.id.banner_default, "field 'bannerDefault'");
    target.bannerDefault = finder.castView(view, R.id.banner_default, "field 'bannerDefault'");
    view = finder.findRequiredView(source, R.id.banner, "field '_banner'");
    target._banner = finder.castView(view, R.id.banner, "field '_banner'");
    view = finder.findRequiredView(source, R.id.recycler_view_index_recommend, "field 'mRecyclerViewIndexRecommend'");
    target.mRecyclerViewIndexRecommend = finder.castView(view, R.id.recycler_view_index_recommend, "field 'mRecyclerViewIndexRecommend'");
    view = finder.findRequiredView(source, R.id.recycler_view_index, "field 'mRecyclerViewIndex'");
    target.mRecyclerViewIndex = finder.castView(view, R.id.recycler_view_index, "field 'mRecyclerViewIndex'");
    // The search button and scan icon get only listeners and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mFlImg = null;
    target.imgMessage = null;
    target.bannerDefault = null;
    target._banner = null;
    target.mRecyclerViewIndexRecommend = null;
    target.mRecyclerViewIndex = null;
  }
}
