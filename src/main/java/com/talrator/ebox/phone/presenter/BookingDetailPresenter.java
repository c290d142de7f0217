/*
 * Loads, cancels and edits a booking through NetClient and pushes each result to a BookingView.
 * loadBookingDetail and modifyReceiver use CommonResponseListener, whose onLogonResponse receives
 * the typed response. cancelBooking uses a raw ResponseListener and parses RspBookingCancelModel
 * itself. Each method only starts a request; the view is updated later, from the listener.
 */
package com.talrator.ebox.phone.presenter;

import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.LogUtils;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.BookingView;
import com.talrator.ebox.phone.model.BookingDetailModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.RspBookingCancelModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;

/**
 * 预约
 */

public class BookingDetailPresenter extends Presenter<BookingView> {
    private static final String TAG = "BookingDetailPresenter";

    /**
     * 获取预约详情
     *
     * @param context
     * @param id
     */
    public void loadBookingDetail(Context context, String id) {
        NetClient.getBookingDetail(context, id, new CommonResponseListener<CommonResponseResult<BookingDetailModel>>(this) {
            @Override
            public void onLogonResponse(CommonResponseResult<BookingDetailModel> response) {
                // Skips the update when getView() returns null, as it can by the time the response
                // arrives.
                if (getView() == null) {
                    return;
                }
                // The loaded detail goes to showCancelledBookingDetail, while modifyReceiver sends
                // its result to showBookingDetail.
                getView().showCancelledBookingDetail(response.data);
            }
        });
    }

    /**
     * 取消预约
     *
     * @param context
     * @param id
     */
    public void cancelBooking(Context context, String id) {
        NetClient.deleteCancelBooking(context, id, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Logs TAG followed by the raw body before the view check, so the reply is
                // recorded even when no view is attached.
                LogUtils.info(TAG + result.getContent());
                // Parsed before the view check, so parsing happens even if the result is then
                // dropped.
                RspBookingCancelModel rsp = result.parse(RspBookingCancelModel.class);
                if (getView() == null) {
                    return;
                }
                getView().showBookingCancelled(rsp);
            }
        });
    }

    /**
     * 修改收件人
     *
     * @param context
     * @param request
     */
    public void modifyReceiver(Context context, RequestParams request) {
        NetClient.putModifyReceiver(context, request, new CommonResponseListener<CommonResponseResult<BookingDetailModel>>(this) {
            @Override
            public void onLogonResponse(CommonResponseResult<BookingDetailModel> model) {
                // The updated booking returned by the server is shown as the current detail.
                getView().showBookingDetail(model.data);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Lets the base listener handle the error first, then hands the same code and
                // message to the view.
                super.onError(errorCode, message);
                getView().showBookingError(errorCode, message);
            }
        });
    }

}
