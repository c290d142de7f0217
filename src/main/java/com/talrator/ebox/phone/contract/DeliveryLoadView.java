/*
 * Declares callbacks to hide a loading indicator and report a coded failure.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;

public interface DeliveryLoadView extends BaseView{
    void hideLoading();
    void showLoadFailure(int code,String msg);
}
