/*
 * Runs a keyword terminal search through NetClient and maps the typed EmptyBoxModel reply onto the
 * attached TerminalSearchView. Entries go to showList, while a null model, a status other than
 * Code_Success or null data ends in showEmpty.
 */
package com.talrator.ebox.phone.emptybox.presenter;

import android.support.v4.app.Fragment;

import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.emptybox.TerminalSearchView;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;

import java.util.List;

public class TerminalSearchPresenter extends Presenter<TerminalSearchView> {

    private static final String TAG = "TerminalSearchPresenter";

    /**
     * 查询终端
     */
    public void searchTerminals(Fragment fragment, String keyword) {
        // The keyword is passed through as given; this method does no trimming or empty check on
        // it.
        NetClient.emptyBoxSearch(fragment, keyword, new CommonResponseListener<EmptyBoxModel>(this){
            @Override
            public void onLogonResponse(EmptyBoxModel emptyBoxModel) {
                // The view is fetched when the reply arrives; a null view means the result is
                // discarded without any call.
                TerminalSearchView view = getView();
                if (view == null) {
                    return;
                }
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
                        // A non-null but empty list still goes to showList.
                        view.showList(data);
                        break;
                    default:
                        getView().showEmpty();
                        break;
                }
            }
        });
    }
}
