/*
 * Connects a BookingNotesActivity to its tab strip and pager. bind looks up both views by ID,
 * failing if either is missing, and casts them into the target's fields, while unbind clears the
 * same two fields.
 */
package com.talrator.ebox.phone.view.impl;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class BookingNotesActivity$$ViewBinder<T extends BookingNotesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_booking, "field 'mTlBooking'");
    target.mTlBooking = finder.castView(view, R.id.tl_booking, "field 'mTlBooking'");
    view = finder.findRequiredView(source, R.id.vp_booking, "field 'mVpBooking'");
    target.mVpBooking = finder.castView(view, R.id.vp_booking, "field 'mVpBooking'");
  }

  @Override public void unbind(T target) {
    target.mTlBooking = null;
    target.mVpBooking = null;
  }
}
