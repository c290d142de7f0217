/*
 * Connects KeyBoardView's six view fields to the views with matching ids in its inflated layout,
 * and routes clicks on five of them to the target's single onClick method. Each lookup fails if
 * the id is missing, then casts the view to the field's declared type. The grid view gets no
 * listener here, because its key presses are handled through its adapter. unbind clears the field
 * references only.
 */
package com.talrator.ebox.phone.view.help;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrator.ebox.phone.R;

public class KeyBoardView$$ViewBinder<T extends KeyBoardView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view_keyboard, "field 'mGridViewKeyboard'");
    target.mGridViewKeyboard = finder.castView(view, R.id.grid_view_keyboard, "field 'mGridViewKeyboard'");
    view = finder.findRequiredView(source, R.id.txt_search, "field 'mTxtSearch' and method 'onClick'");
    target.mTxtSearch = finder.castView(view, R.id.txt_search, "field 'mTxtSearch'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // has been processed, so a double tap triggers onClick once. onClick then tells the buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'mTxtCancel' and method 'onClick'");
    target.mTxtCancel = finder.castView(view, R.id.txt_cancel, "field 'mTxtCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClick'");
    target.mTvClear = finder.castView(view, R.id.tv_clear, "field 'mTvClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zero, "field 'mTvZero' and method 'onClick'");
    target.mTvZero = finder.castView(view, R.id.tv_zero, "field 'mTvZero'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    // The delete button is bound as a RelativeLayout, so the layout's view with this id must be
    // one for the cast to succeed.
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGridViewKeyboard = null;
    target.mTxtSearch = null;
    target.mTxtCancel = null;
    target.mTvClear = null;
    target.mTvZero = null;
    target.mIvDelete = null;
  }
}
