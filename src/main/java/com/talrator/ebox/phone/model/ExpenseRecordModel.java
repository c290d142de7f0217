/*
 * Holds a list of ExpenseModel charges with two cursor strings.
 */
package com.talrator.ebox.phone.model;

import java.util.List;

public class ExpenseRecordModel {

    public String previous_cursor;
    public String next_cursor;
    public List<ExpenseModel> charges;

}
