/*
 * A flat record of public fields with no accessors; callers read and write the fields directly.
 */
package com.talrator.ebox.phone.model;

public class MyInvitationModel {
    public int count;
    public int operator_id;
    public int score;
    public String rule_info;
    public String updated_at;
    public String _id;
}
