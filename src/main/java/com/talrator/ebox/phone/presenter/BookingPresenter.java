/*
 * Fetches locker box info for a terminal, submits bookings and looks up recipient info by phone,
 * each through a NetClient call whose callback updates an OrderView. The terminal lookup uses
 * CommonResponseListener and gets typed data. The other two parse the raw ResponseResult into
 * their own response models. The subscribe and phone-lookup callbacks return early when no view is
 * attached.
 */
package com.talrator.ebox.phone.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.OrderView;
import com.talrator.ebox.phone.model.BoxInfoModel;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.RspItemReceiverModel;
import com.talrator.ebox.phone.model.RspSubscribeModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 预约
 */

public class BookingPresenter extends Presenter<OrderView> {
    private static final String TAG = "BookingPresenter";

    /**
     * 获取格口信息
     *
     * @param activity
     * @param terminalId
     */
    public void loadTerminalBookingInfo(Activity activity, String terminalId) {
        // Box data from the response goes straight to showBoxInfo.
        NetClient.getTerminalBookingInfo(activity, terminalId, new CommonResponseListener<CommonResponseResult<BoxInfoModel>>(this) {
            @Override
            public void onLogonResponse(CommonResponseResult<BoxInfoModel> response) {
                getView().showBoxInfo(response.data);
            }
        });
    }

    /**
     * 请求预约
     *
     * @param context
     * @param request
     */
    public void subscribe(Context context, RequestParams request) {
        NetClient.postSubscribe(context, request, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Logs the request and response pair before the view check, so the exchange is
                // recorded even when the result is dropped.
                FunctionUtils.logHttpTransaction(request, result);
                if (getView() == null) {
                    return;
                }
                // Parsing comes after the view check, so no work is done once the view is gone.
                RspSubscribeModel rsp = result.parse(RspSubscribeModel.class);
                getView().showSubscribe(rsp);
            }
        });
    }

    /**
     * 根据手机号获取收件信息
     *
     * @param context
     * @param phone
     */
    public void loadItemReceiver(Context context, String phone) {
        NetClient.getItemIdPhone(context, phone, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Logs TAG directly followed by the raw body, before parsing and before the view
                // check.
                Logger.info(TAG + result.getContent());
                RspItemReceiverModel rsp = result.parse(RspItemReceiverModel.class);
                if (getView() == null) {
                    return;
                }
                getView().showItemReceiver(rsp);
            }
        });
    }
}
