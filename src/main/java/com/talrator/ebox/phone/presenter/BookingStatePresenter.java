/*
 * Fetches the notes text for a booking given its id and state. It parses the raw reply into
 * RspBookingNotesModel and passes it to a BookingNotesView.
 */
package com.talrator.ebox.phone.presenter;

import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.BookingNotesView;
import com.talrator.ebox.phone.model.RspBookingNotesModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 预约
 */

public class BookingStatePresenter extends Presenter<BookingNotesView> {
    private static final String TAG = "BookingStatePresenter";

    /**
     * 获取预约状态文本
     *
     * @param context
     * @param id
     * @param state
     */
    public void loadBookingNotes(Context context, String id, String state) {
        NetClient.getBookingNotes(context, id, state, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Checked before logging and parsing, so a reply arriving after the view is gone
                // is ignored entirely.
                if (getView() == null) {
                    return;
                }
                Logger.info(TAG + result.getContent());
                RspBookingNotesModel rsp = result.parse(RspBookingNotesModel.class);
                getView().showBookingNotes(rsp);
            }
        });
    }

}
