/*
 * One box booking within a terminal hire order, as listed in TerminalHireBoxListModel.bookings
 * from Api.getTerminalHireBoxList. Fields map by name to JSON keys; box_type is numeric here,
 * while TerminalHireBoxGroupModel groups bookings under a string box_type.
 */
package com.talrator.ebox.phone.network.model;

public class TerminalHireBoxDetail {

    public String end_date;
    public int booking_time;
    public int city_id;
    public String booking_order_id;
    public String state_verbose;
    public String order_id;
    public int upts;
    public int operator_id;
    public int dot_id;
    public int box_id;
    public int status;
    public String start_date;
    public String action_url;
    public int charge;
    public String _id;
    public int booking_state;
    public String terminal_code;
    public String box_code;
    public int crts;
    public int rent_time;
    public int box_type;
    public String ebox_order_id;
    public String box_code_name;
    public String box_type_name;
}
