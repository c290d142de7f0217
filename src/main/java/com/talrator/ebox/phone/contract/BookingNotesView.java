/*
 * Declares one callback that hands a booking notes response model to the view.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.RspBookingNotesModel;

public interface BookingNotesView extends BaseView {
    void showBookingNotes(RspBookingNotesModel body);
}
