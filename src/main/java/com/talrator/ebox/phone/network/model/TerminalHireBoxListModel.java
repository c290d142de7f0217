/*
 * Box bookings of one hire order, from Api.getTerminalHireBoxList.
 */
package com.talrator.ebox.phone.network.model;

import java.util.List;

public class TerminalHireBoxListModel {

    public List<TerminalHireBoxDetail> bookings;
}
