/*
 * Holds the count returned by MsgApi.getMessageCount.
 */
package com.talrator.ebox.phone.network.model;

public class MsgCountModel {
    public int count;
}
