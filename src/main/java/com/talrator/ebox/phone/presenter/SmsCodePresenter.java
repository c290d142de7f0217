/*
 * Adds SMS code checking to CaptchaSmsPresenter for a PickupView. Success calls onPickupDone, and
 * failure passes the server message to showPickupCode.
 */
package com.talrator.ebox.phone.presenter;

import com.talrator.ebox.phone.contract.PickupView;

public class SmsCodePresenter extends CaptchaSmsPresenter<PickupView> {
	public void checkSmsCode(String phone, String state, String sms) {
		exec(Api().checkSmsCode(phone, state, sms),
				onSuccess -> getView().onPickupDone(),
				onFailure -> getView().showPickupCode(onFailure.getMessage()));
	}
}
