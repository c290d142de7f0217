/*
 * Loads the list of opened cities and submits supplementary recipient info, each reporting to an
 * OpenedCityView. The city list is parsed from the raw reply into RspOpenedCityModel. The info
 * update uses CommonResponseListener and reports success or failure.
 */
package com.talrator.ebox.phone.presenter;

import android.app.Activity;
import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.OpenedCityView;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.model.RspOpenedCityModel;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 城市列表
 */

public class ChooseLocalPresenter extends Presenter<OpenedCityView> {
    private static final String TAG = "ChooseLocalPresenter";

    /**
     * 获取已开通城市列表
     *
     * @param context
     */
    public void loadOpenedCities(Context context) {
        NetClient.getOpenLocal(context, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Checked before logging and parsing, so nothing is done once the view is gone.
                if (getView() == null) {
                    return;
                }
                Logger.info(TAG + result.getContent());
                RspOpenedCityModel rsp = result.parse(RspOpenedCityModel.class);
                getView().showOpenedCities(rsp);
            }
        });
    }

    /**
     * 补充收件人信息
     *
     * @param context
     * @param request
     */
    public void replenishInfo(Activity context, RequestParams request) {
        // The response body is not used; reaching onLogonResponse is enough to report success.
        NetClient.replenishInfo(context, request, new CommonResponseListener<CommonResponseResult>(this) {
            @Override
            public void onLogonResponse(CommonResponseResult model) {
                getView().onModifySuccess();
            }

            @Override
            public void onError(int errorCode, String message) {
                // Base error handling runs first, then the view gets the code and message through
                // showFailure.
                super.onError(errorCode, message);
                getView().showFailure(errorCode, message);
            }
        });
    }
}
