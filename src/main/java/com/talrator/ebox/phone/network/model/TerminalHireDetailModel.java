/*
 * A terminal hire order as parsed from the hire list and detail responses, plus status checks that
 * other code can call instead of comparing raw codes. It and its nested terminal and box entities
 * are Serializable, so a whole order can be Java-serialized as one object. The boxs list gives
 * per-size counts, charges and prices, with box_type using the size codes declared below.
 */
package com.talrator.ebox.phone.network.model;

import java.io.Serializable;
import java.util.List;

public class TerminalHireDetailModel implements Serializable {

    /**
     * Box size codes; 1 to 4 match the box_type1 to box_type4 keys in TerminalHireRuleModel and
     * the box_typeN_count fields of Api.postTerminalHire.
     */
    public static final int BOX_TYPE_SMALL = 1;
    public static final int BOX_TYPE_MIDDLE = 2;
    public static final int BOX_TYPE_BIG = 3;
    public static final int BOX_TYPE_MICRO = 4;

    public int box_count;
    public int charge;
    public int operator_id;
    public int status;
    public long crts;
    public String _id;
    public String end_date;
    public String start_date;
    public String terminal_code;
    public long cancel_time;
    public String order_id;
    public int rent_time;
    public String status_verbose;
    public long upts;
    public int dot_id;
    public long order_time;
    public TerminalEntity terminal;
    public int finish_time;
    public int refund_charge;
    public int succed_box_count;
    public List<BoxsEntity> boxs;

    // 是否可以取消
    public boolean getIfCancel() {
        // True only for status 101 or 301; any other code, 201 included, returns false.
        return (status == 101 || status == 301);
    }

    // 是否租用成功
    public boolean getIfSucceed() {
        // Based on the count, not on status: one booked box is enough, so succed_box_count 1 of
        // box_count 3 returns true, and 0 returns false.
        return succed_box_count > 0;
    }

    // 是否待租用或租用中
    public boolean isWaitHire() {
        // Status 101 passes both this check and getIfCancel, while 201 passes only this one.
        return (status == 101 || status == 201);
    }

    // 是否显示退租
    public boolean ifShowRefund() {
        // Only status 501 returns true.
        return status == 501;
    }

    public static class TerminalEntity implements Serializable {

        public int user_id;
        public String clientVersion;
        public int delay_time;
        public String community_id;
        public int dot_id;
        public String boot_time;
        public int is_weixing;
        public int is_sorted;
        public String launched_at;
        public String terminal_village_addr;
        public String terminal_name;
        public String code;
        public int heartbeat;
        public String fault_desc;
        public String asset_code;
        public Object village_addr;
        public int update;
        public int status;
        public int is_scan_pickup;
        public String addr_note;
        public int is_account;
        public Object station_community_id;
        public String update_at;
        public int region_id;
        public int is_opengege;
        public String admin_tel;
        public String create_at;
        public int terminal_id;
        public int type;
        public int pickup_type;
        public int reboot_day;
        public Object last_heartbeat;
        public int is_position;
        public String addr;
        public String last_ip;

    }

    public static class BoxsEntity implements Serializable {

        public int succed_count;
        public String end_date;
        public int count;
        public int box_type;
        public int charge;
        public int price;
        public String start_date;
    }
}
