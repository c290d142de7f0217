/*
 * Collects hire box bookings under one box_type label; the list starts empty, so adding never
 * meets null.
 */
package com.talrator.ebox.phone.network.model;

import java.util.ArrayList;
import java.util.List;

public class TerminalHireBoxGroupModel {

    public String box_type;
    public List<TerminalHireBoxDetail> mHireBoxDetailList;

    public TerminalHireBoxGroupModel(String box_type) {
        this.box_type = box_type;
        this.mHireBoxDetailList = new ArrayList<>();
    }

    /**
     * Appends as given, without checking the detail's type or duplicates.
     */
    public void addHireBoxDetail(TerminalHireBoxDetail detail) {
        mHireBoxDetailList.add(detail);
    }
}
