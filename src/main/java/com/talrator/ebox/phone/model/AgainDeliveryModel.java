/*
 * Holds a charge fee amount and its accompanying message string.
 */
package com.talrator.ebox.phone.model;

public class AgainDeliveryModel {

    /**
     * charge_fee : 0
     * charge_msg :
     */

    public int charge_fee;
    public String charge_msg;
}
