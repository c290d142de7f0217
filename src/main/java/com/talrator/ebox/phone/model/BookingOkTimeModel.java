/*
 * Pairs one booking-notes order with a BookingCountDownTimer. Both fields are public and also have
 * accessors, and both are null until set.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.view.help.BookingCountDownTimer;

public class BookingOkTimeModel {

    public RspBookingNotesModel.DataBean.OrdersBean mOrdersBean;
    public BookingCountDownTimer mTimeCountDown;

    public RspBookingNotesModel.DataBean.OrdersBean getOrdersBean() {
        return mOrdersBean;
    }

    public BookingCountDownTimer getTimeCountDown() {
        return mTimeCountDown;
    }

    public void setOrdersBean(RspBookingNotesModel.DataBean.OrdersBean ordersBean) {
        mOrdersBean = ordersBean;
    }

    public void setTimeCountDown(BookingCountDownTimer timeCountDown) {
        this.mTimeCountDown = timeCountDown;
    }
}
