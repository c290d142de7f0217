/*
 * Fills the four view fields of a BookingOkNoteFragment from its inflated layout and clears them
 * again. bind looks up each id as required, passing the field name for the library's error message
 * if the id is missing, then casts the view to the field's type. unbind sets the same four fields
 * to null, so the fragment holds no views after its view is destroyed.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BookingOkNoteFragment$$ViewBinder<T extends BookingOkNoteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mCrvBooking = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.crv_booking, "field 'mCrvBooking'"), R.id.crv_booking, "field 'mCrvBooking'");
        target.mContent = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.mContainer = (CoordinatorLayout) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        target.mFaEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fa_empty, "field 'mFaEmpty'"), R.id.fa_empty, "field 'mFaEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in the fragment's onDestroyView; the null mContent then
        // makes showBookingNotes drop any response that arrives later.
        target.mCrvBooking = null;
        target.mContent = null;
        target.mContainer = null;
        target.mFaEmpty = null;
    }
}
