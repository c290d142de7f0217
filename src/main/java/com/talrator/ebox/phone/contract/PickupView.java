/*
 * Extends the list view contract with pickup completion and pickup code display.
 */
package com.talrator.ebox.phone.contract;

public interface PickupView extends DeliveryListView{
    void onPickupDone();
    void showPickupCode(String pickupCode);
}
