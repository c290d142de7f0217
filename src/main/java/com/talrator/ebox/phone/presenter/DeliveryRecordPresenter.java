/*
 * Loads the tracking records of one delivery and gives them to a DeliveryDataView. Any reply that
 * does not parse, or whose status is not Code_Success, is shown as null data, so the view has a
 * single empty case.
 */
package com.talrator.ebox.phone.presenter;

import android.content.Context;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.DeliveryDataView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 快件动态
 */

public class DeliveryRecordPresenter extends Presenter<DeliveryDataView> {
    private static final String TAG = "DeliveryRecordFragmentP";

    /**
     * 快件动态
     *
     * @param context
     * @param itemDynamicId
     */
    public void loadDeliveryRecords(Context context, String itemDynamicId) {
        NetClient.deliveryRecord(context, itemDynamicId, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                // Parsed before the view check, so parsing happens even if the result is then
                // dropped.
                DeliveryRecordModel model = result.parse(DeliveryRecordModel.class);
                if (getView() == null) {
                    return;
                }
                // A null model and a non-success status both lead to showDeliveryData(null). Only
                // a status equal to Code_Success passes getData() to the view.
                if (model == null) {
                    getView().showDeliveryData(null);
                } else {
                    if (model.getStatus() == ErrorCode.Code_Success) {
                        DeliveryRecordModel.DataEntity dataEntityList = model.getData();
                        getView().showDeliveryData(dataEntityList);
                    } else {
                        getView().showDeliveryData(null);
                    }

                }

                // Runs only when a view is attached, because the earlier return skips it, and
                // after the view has already been updated.
                Logger.verboseWithTag(TAG, "deliveryRecord>>>>>>>>>>>>>" + result.getContent());
            }
        });
    }
}
