/*
 * Outcome codes for a booked pickup; the set is sparse, since 6 and 8 to 20 have no name here.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 预约取件完成状态
 */
public interface BookingState {
    int BOOKING_ERROR = 0;
    int BOOKING_OK = 1;
    int BOOKING_ERROR_DELIVERY = 2;
    int BOOKING_ERROR_MANAGER = 3;
    int BOOKING_ERROR_TIMEOUT = 4;
    int BOOKING_ERROR_CHANGE_BOX = 5;
    int BOOKING_ERROR_NO_USER = 7;
    int BOOKING_ERROR_HAS_USED = 21;
}
