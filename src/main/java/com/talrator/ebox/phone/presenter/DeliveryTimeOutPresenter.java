/*
 * Loads overdue deliveries and passes the whole DeliveryRecordModel to a DeliveryRecordView. A
 * missing or unsuccessful reply becomes null.
 */
package com.talrator.ebox.phone.presenter;

import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.DeliveryRecordView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;

/**
 * 超期快递
 */

public class DeliveryTimeOutPresenter extends Presenter<DeliveryRecordView> {
    /**
     * 超期快递
     *
     * @param context
     */
    public void loadDeliveryTimeOut(Context context) {
        // Always sends an empty string and 1000 as fixed arguments; the caller supplies only the
        // context.
        NetClient.deliveryTimeOut(context, "", 1000, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                DeliveryRecordModel model = result.parse(DeliveryRecordModel.class);
                // A null model or any status other than Code_Success gives the view null and stops
                // there.
                if (model == null || model.getStatus() != ErrorCode.Code_Success) {
                    if (getView() != null) {
                        getView().showDeliveryRecord(null);
                    }
                    return;
                }
                if (getView() != null) {
                    getView().showDeliveryRecord(model);
                }
            }
        });
    }
}
