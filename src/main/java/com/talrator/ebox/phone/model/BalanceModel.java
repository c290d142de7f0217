/*
 * Holds balance, times and discounted values as plain integers.
 */
package com.talrator.ebox.phone.model;

public class BalanceModel {

    /**
     * balance : 0
     * times : 0
     */

    public int balance;
    public int times;
    public int discounted;
}
