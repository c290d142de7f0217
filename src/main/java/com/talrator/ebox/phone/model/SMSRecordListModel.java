/*
 * Plain public-field holder with no logic. sms_list stays null until it is assigned.
 */
package com.talrator.ebox.phone.model;

import java.util.List;

/**
 * 短信记录组model，主要包含总记录数，分页信息等
 */
public class SMSRecordListModel {
    public int total;
    public String prev_cursor;
    public String next_cursor;
    public List<SMSRecordModel> sms_list;
}
