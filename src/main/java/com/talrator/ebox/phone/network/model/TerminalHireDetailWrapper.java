/*
 * Wraps the order object returned by the hire detail and hire creation calls.
 */
package com.talrator.ebox.phone.network.model;

public class TerminalHireDetailWrapper {
    public TerminalHireDetailModel order;
}
