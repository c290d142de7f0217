/*
 * Shows a live countdown on a list row. Each tick formats the remaining milliseconds and writes
 * the result into tv_booking_state of the holder and position given to setListener, then logs it.
 * Reaching zero does nothing.
 */
package com.talrator.ebox.phone.view.help;

import android.os.CountDownTimer;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.log.Logger;

public class BookingCountDownTimer extends CountDownTimer {
    private static final String TAG = "TimeCountDown";
    private CommonViewHolder listener;
    private int position;


    public BookingCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Later ticks go to this holder and position. Calling it again sends every following tick to
     * the new pair.
     */
    public void setListener(CommonViewHolder listener, int position){
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String countDownTime = FunctionUtils.formatCountdown(millisUntilFinished);
        // Ticks that come before setListener only log the time.
        if(null != listener){
            listener.setTextAndColor(R.id.tv_booking_state, countDownTime,position);
        }
        Logger.info(TAG + "倒计时时间" + countDownTime);

    }

    @Override
    public void onFinish() {

    }
}
