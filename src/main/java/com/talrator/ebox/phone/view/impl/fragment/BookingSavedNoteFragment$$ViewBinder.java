/*
 * Binds the three view fields of a BookingSavedNoteFragment from its inflated layout, looking each
 * id up as required and casting it to the field's type, and unbind sets the same three fields back
 * to null.
 */
package com.talrator.ebox.phone.view.impl.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.view.help.CommonRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BookingSavedNoteFragment$$ViewBinder<T extends BookingSavedNoteFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mCrvBooking = (CommonRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.crv_booking, "field 'mCrvBooking'"), R.id.crv_booking, "field 'mCrvBooking'");
        target.mContent = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.mFaEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fa_empty, "field 'mFaEmpty'"), R.id.fa_empty, "field 'mFaEmpty'");
    }

    @Override
    public void unbind(T target) {
        // Called through ButterKnife.unbind in onDestroyView; the null mContent then makes
        // showBookingNotes ignore later responses.
        target.mCrvBooking = null;
        target.mContent = null;
        target.mFaEmpty = null;
    }
}
