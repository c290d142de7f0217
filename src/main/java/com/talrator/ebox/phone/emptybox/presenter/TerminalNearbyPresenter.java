/*
 * Requests terminals near a location fix through NetClient and forwards the parsed EmptyBoxModel
 * to the attached TerminalNearbyView as a list or an empty state. Parsing is left to
 * CommonResponseListener, which is built with this presenter and hands the typed model to
 * onLogonResponse; unlike LocatePresenter, this class logs no response text.
 */
package com.talrator.ebox.phone.emptybox.presenter;

import android.support.v4.app.Fragment;

import com.baidu.mapapi.map.MyLocationData;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.emptybox.TerminalNearbyView;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;

import java.util.List;

public class TerminalNearbyPresenter extends Presenter<TerminalNearbyView> {

    private static final String TAG = "TerminalNearbyPresenter";

    public void loadNearbyTerminals(Fragment fragment, MyLocationData loactionData) {
        // A null fix returns before any request is made, so the view gets neither showList nor
        // showEmpty.
        if (loactionData == null) {
            return;
        }
        NetClient.getTerminalNearby(fragment, loactionData.longitude,
                loactionData.latitude, new CommonResponseListener<EmptyBoxModel>(this) {
                    @Override
                    public void onLogonResponse(EmptyBoxModel responseResult) {
                        // The view is looked up at reply time; if getView() returns null, the
                        // result is dropped without any call.
                        TerminalNearbyView view = getView();
                        if (view == null) {
                            return;
                        }
                        EmptyBoxModel emptyBoxModel = responseResult;
                        if (emptyBoxModel == null) {
                            view.showEmpty();
                            return;
                        }
                        // Only Code_Success with non-null data shows the list, and an empty
                        // non-null list still goes to showList; a null model, null data or any
                        // other status shows the empty state.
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
                    }
                });
    }
}
