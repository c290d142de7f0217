/*
 * Sends SMS codes and switches to a captcha when the server asks for one. sendSmsCode is the form
 * with an empty sign_code. A failure with status 310 loads a captcha and tells the view which SMS
 * type is involved through onStateChanged, while other failures show the server message. The view
 * type is generic so SmsCodePresenter can reuse this with PickupView.
 */
package com.talrator.ebox.phone.presenter;

import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.config.ApiConfig;
import com.talrator.ebox.phone.contract.DeliveryListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CaptchaSmsPresenter<V extends DeliveryListView> extends Presenter<V> {
	/**
	 * 0 means send and 1 means verify. SmsType is kept only in source and marks int parameters
	 * meant to take these values.
	 */
	public static final int SMS_TYPE_SEND = 0, SMS_TYPE_VERIFY = 1;
	@Retention(RetentionPolicy.SOURCE)
	public @interface SmsType {
	}

	public void sendSmsCode(String phone, String state, @SmsType int smsType) {
		sendSmsCodeWithCaptcha(phone, state, smsType, "");
	}

	public void loadCaptcha() {
		// On success the captcha's image_name is shown through showToast; on failure the error
		// message is shown.
		exec(ApiWrapper().getCaptchaCode(ApiConfig.apiUrl), onSuccess -> {
					getView().showToast(onSuccess.image_name);
				},
				onFailure -> {
					getView().showError(onFailure.getMessage());
				});
	}

	public void sendSmsCodeWithCaptcha(String phone, String state, @SmsType int smsType, String sign_code) {
		exec(Api().getSmsCode(phone, state, smsType, sign_code), onSuccess -> {
					getView().showEmpty();
				},
				onFailure -> {
					// Status 310 leads to loadCaptcha and a state change rather than an error, so
					// the user can retry with a sign_code.
					if (onFailure.getStatus() == 310) {
						loadCaptcha();
						getView().onStateChanged(smsType);
					}
					else {
						getView().showError(onFailure.getMessage());
					}
				});
	}

	public void onCaptchaError() {
	}
}
