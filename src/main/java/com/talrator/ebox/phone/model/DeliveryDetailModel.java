package com.talrator.ebox.phone.model;

/**
 * Flat detail of one delivery. terminal and box each nest their own small record.
 */
public class DeliveryDetailModel {

    /**
     * id : 0 order_id : 0 pickup_id :  msisdn :  item_id : 0 state : 0 delivery_at :  fetch_at :  charge : 0 box_id :
     * 0 box_type : 0 box_type_slug :  terminal_code : 0 terminal : {"code":"","addr":"","terminal_name":""} box :
     * {"id":0,"code":"","name":"","type":0} operator_id : 0 operator_username : 0 resend_sms_charge : 0 image_fetch :
     * image_store :  updated_at :  created_at :  orgnization_id : 0 dot_id : 0 city_id : 0 station_id : 0 timeout :
     * 0 timeout_at :
     */

    public int id;
    public String order_id;
    public int box_id;
    public int box_type;
    public int operator_id;
    public int charge;
    public int orgnization_id;
    public int dot_id;
    public int city_id;
    public int station_id;
    /**
     * timeout is an int, while timeout_at is a String.
     */
    public int timeout;
    public int state;
    public String pickup_id;
    public String msisdn;
    public String item_id;
    public String delivery_at;
    public String fetch_at;
    public String box_type_slug;
    /**
     * terminal_code and operator_username are Strings, although the sample shows 0 for both.
     */
    public String terminal_code;
    public String operator_username;
    public String image_fetch;
    public String image_store;
    public String created_at;
    public String timeout_at;
    /**
     * Typed as Object, since the sample gives it no value that fixes a type.
     */
    public Object updated_at;
    public TerminalEntity terminal;
    public BoxEntity box;
    public int  resend_sms_charge;

    public static class TerminalEntity {
        /**
         * code :
         * addr :
         * terminal_name :
         */

        public String code;
        public String addr;
        public String terminal_name;
    }

    public static class BoxEntity {
        /**
         * id : 0 code : name : type : 0
         */

        public int id;
        public int type;
        public String code;
        public String name;
    }
}
