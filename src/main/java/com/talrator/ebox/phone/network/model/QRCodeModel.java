/*
 * Holds the action string returned by Api.getQrcodeUrl.
 */
package com.talrator.ebox.phone.network.model;

public class QRCodeModel {
    public String action;
}
