/*
 * Immutable event carrying the id of the chosen delivery address.
 */
package com.talrator.ebox.phone.event;

/**
 * 选择了收货地址
 */
public class AddressChangeEvent {
    public final String addressId;

    public AddressChangeEvent(String addressId) {
        this.addressId = addressId;
    }
}
