/*
 * Wraps one booking order whose public fields mirror the response keys. Time values such as
 * delivery_at, booking_at, cancel_at and expried_at are kept as unparsed strings.
 */
package com.talrator.ebox.phone.model;

public class BookingDetailModel {

  /**
   * This field is null until filled. BookingView receives this whole wrapper both for a booking's
   * detail and for a cancelled booking's detail.
   */
  public OrderEntity order;

  public static class OrderEntity {

    public int id;
    public String pickup_id;
    public String msisdn;
    public int box_id;
    public int box_type;
    public int state;
    public String state_verbose;
    public String delivery_at;
    public String booking_at;
    public String cancel_at;
    public int orgnization_id;
    public int operator_id;
    public String terminal_code;
    public String expried_at;
    public String item_id;
    public String out_order_no;
    public String box_code;
    public String box_name;
    public String rack_code;
    public String rack_name;
    public String order_id;
    public String terminal_name;
    public int dot_id;
    public int city_id;
    public int charge_fee;
    public int is_free;
    public String ebox_order_id;
  }

}
