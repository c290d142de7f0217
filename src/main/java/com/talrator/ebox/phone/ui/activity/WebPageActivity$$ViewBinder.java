/*
 * Binds the views of WebPageActivity's layout into its fields and routes their taps to its
 * onClick, then clears those fields again. bind looks up each required view by id through the
 * Finder and casts it to the field's type. It gives the fl_kf, tv_close and fl_back views
 * debouncing click listeners that call the target's single onClick. unbind nulls the same fields,
 * so the activity holds no views after teardown.
 */
package com.talrator.ebox.phone.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

// Generated code from Butter Knife. Do not modify!
public class WebPageActivity$$ViewBinder<T extends com.talrator.ebox.phone.ui.activity.WebPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.fl_root, "field 'mFlRoot'");
    target.mFlRoot = finder.castView(view, R.id.fl_root, "field 'mFlRoot'");
    // The description names both the field and the method, so a missing view reports every use it
    // was needed for.
    view = finder.findRequiredView(source, R.id.fl_kf, "field 'mFlKF' and method 'onClick'");
    target.mFlKF = finder.castView(view, R.id.fl_kf, "field 'mFlKF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    // mTvClose is declared as a plain View, so it is assigned without a cast.
    target.mTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.header_title, "field 'mHeaderTitle'");
    target.mHeaderTitle = finder.castView(view, R.id.header_title, "field 'mHeaderTitle'");
    view = finder.findRequiredView(source, R.id.fl_general_header, "field 'flGeneralHeader'");
    target.flGeneralHeader = finder.castView(view, R.id.fl_general_header, "field 'flGeneralHeader'");
    // fl_back is looked up only to attach its listener; no field holds it, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are cleared; the click listeners stay on the views themselves.
    target.mWebView = null;
    target.mFlRoot = null;
    target.mFlKF = null;
    target.mTvClose = null;
    target.mHeaderTitle = null;
    target.flGeneralHeader = null;
  }
}
