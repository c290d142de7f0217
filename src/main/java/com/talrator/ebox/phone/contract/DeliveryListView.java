/*
 * List view contract with empty, error, toast and integer state-change callbacks; PickupView
 * extends it.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;

public interface DeliveryListView extends BaseView{
    void showEmpty();

    void showError(String errMsg);

    void showToast(String toastMsg);

    void onStateChanged(int state);
}
