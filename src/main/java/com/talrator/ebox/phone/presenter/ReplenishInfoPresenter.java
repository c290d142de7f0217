/*
 * Submits supplementary recipient info and reports to a DeliveryLoadView. Success hides the
 * loading state; failure shows the error code and message.
 */
package com.talrator.ebox.phone.presenter;

import android.app.Activity;

import com.android.mglibrary.network.RequestParams;
import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.DeliveryLoadView;
import com.talrator.ebox.phone.model.CommonResponseResult;
import com.talrator.ebox.phone.network.CommonResponseListener;
import com.talrator.ebox.phone.network.NetClient;

public class ReplenishInfoPresenter extends Presenter<DeliveryLoadView> {
	public void replenishInfo(Activity context, RequestParams request) {
		NetClient.replenishInfo(context, request, new CommonResponseListener<CommonResponseResult>(this) {
			@Override
			public void onLogonResponse(CommonResponseResult model) {
				getView().hideLoading();
			}

			// Does not call super.onError, so the base listener's error handling is skipped here.
			// Only the view receives the code and message.
			@Override
			public void onError(int errorCode, String message) {
				getView().showLoadFailure(errorCode, message);
			}
		});
	}
}
