/*
 * Declares the callbacks a booking screen implements: booking detail display, error reporting with
 * a numeric code and message, the cancellation result, and display of a cancelled booking's
 * detail.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.BookingDetailModel;
import com.talrator.ebox.phone.model.RspBookingCancelModel;

public interface BookingView extends BaseView {
  void showBookingDetail(BookingDetailModel data);

  void showBookingError(int code, String msg);

  void showBookingCancelled(RspBookingCancelModel data);

  void showCancelledBookingDetail(BookingDetailModel data);
}
