/*
 * Response of Api.getPickCode for one delivery order.
 */
package com.talrator.ebox.phone.network.model;

public class PickCodeModel {

    public int charge_type;
    public int charge_fee;
    public String msg;
    public String icon;
}
