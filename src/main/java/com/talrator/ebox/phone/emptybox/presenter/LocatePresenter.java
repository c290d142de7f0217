/*
 * Sends keyword searches and location-based nearby queries through NetClient, and turns each
 * EmptyBoxModel reply into a showList or a showEmpty call on the attached LocateView. Both methods
 * handle the reply the same way: the view is looked up only when the reply arrives, and a null
 * view drops the reply.
 */
package com.talrator.ebox.phone.emptybox.presenter;

import android.support.v4.app.Fragment;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.baidu.mapapi.map.MyLocationData;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.emptybox.LocateView;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.log.Logger;

import java.util.List;

public class LocatePresenter extends Presenter<LocateView> {
    private static final String TAG = "LocateFragmentPresenter";

    /**
     * 查询空格口终端
     */
    public void searchEmptyBox(Fragment fragment, String keyword) {
        NetClient.emptyBoxSearch(fragment, keyword, new ResponseListener() {
            @Override
            public void onResponse(NetRequest netRequest, ResponseResult responseResult) {
                // The view is looked up at reply time rather than captured at request time, so
                // whatever getView() returns then decides whether anything is shown.
                LocateView view = getView();
                if (view == null) {
                    return;
                }
                EmptyBoxModel emptyBoxModel = responseResult.getModel(EmptyBoxModel
                        .class);
                // In search, a null model, null data or nonzero status end in a showEmpty call.
                if (emptyBoxModel == null) {
                    view.showEmpty();
                    return;
                }
                // Only Code_Success with non-null data reaches showList; every other status falls
                // to default and shows the empty state.
                switch (emptyBoxModel.getStatus()) {
                    case ErrorCode.Code_Success:
                        List<EmptyBoxModel.DataEntity> data = emptyBoxModel
                                .getData();
                        if (data == null) {
                            view.showEmpty();
                            return;
                        }
                        // The list is handed over as the model returns it; an empty but non-null
                        // list still goes to showList, not showEmpty.
                        view.showList(data);
                        break;
                    default:
                        view.showEmpty();
                        break;
                }
                // Runs only after showList or the default branch; the null-model and null-data
                // returns skip this log line.
                Logger.verboseWithTag(TAG, "onResponse: " + responseResult.getContent());
            }
        });
    }

    /**
     * 加载附近终端
     */
    public void loadNearbyTerminals(final Fragment fragment, MyLocationData
            myLocationData) {
        // Without a location fix there are no coordinates to send, so no request is made and the
        // view gets neither showList nor showEmpty.
        if (myLocationData == null) {
            return;
        }
        // Only the longitude and latitude fields of the fix are passed to the query.
        NetClient.getTerminalNearby(fragment, myLocationData.longitude,
                myLocationData.latitude, new ResponseListener() {
                    @Override
                    public void onResponse(NetRequest netRequest, ResponseResult responseResult) {
                        LocateView view = getView();
                        if (view == null) {
                            return;
                        }
                        // Same null-model, status and null-data handling as searchEmptyBox, ending
                        // in showList or showEmpty.
                        EmptyBoxModel emptyBoxModel = responseResult.getModel(EmptyBoxModel.class);
                        if (emptyBoxModel == null) {
                            view.showEmpty();
                            return;
                        }
                        switch (emptyBoxModel.getStatus()) {
                            case ErrorCode.Code_Success:
                                List<EmptyBoxModel.DataEntity> data = emptyBoxModel
                                        .getData();
                                if (data == null) {
                                    view.showEmpty();
                                    return;
                                }
                                view.showList(data);
                                break;
                            default:
                                view.showEmpty();
                                break;
                        }
                        Logger.verboseWithTag(TAG, "onResponse: " + responseResult.getContent());
                    }
                });
    }
}
