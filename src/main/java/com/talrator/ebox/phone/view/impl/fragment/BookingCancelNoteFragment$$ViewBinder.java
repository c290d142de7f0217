/*
 * Binds BookingCancelNoteFragment's list, pull-to-refresh frame, container and empty-state layout,
 * each through a required lookup cast to its field's type. unbind nulls all four. The fragment's
 * showBookingNotes relies on mContent becoming null to ignore responses that arrive after its view
 * is gone.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class BookingCancelNoteFragment$$ViewBinder<T extends BookingCancelNoteFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mCrvBooking = finder.castView(finder.findRequiredView(source, R.id.crv_booking, "field 'mCrvBooking'"), R.id.crv_booking, "field 'mCrvBooking'");
        target.mContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.mContainer = finder.castView(finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mFaEmpty = finder.castView(finder.findRequiredView(source, R.id.fa_empty, "field 'mFaEmpty'"), R.id.fa_empty, "field 'mFaEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.mCrvBooking = null;
        target.mContent = null;
        target.mContainer = null;
        target.mFaEmpty = null;
    }
}
