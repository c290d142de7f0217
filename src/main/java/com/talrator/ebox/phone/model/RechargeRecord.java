/*
 * Gson-bound list of charge records. Each record has date text, a channel name, a remark and a
 * signed amount in fen, such as -500 for a 5.00 spend.
 */
package com.talrator.ebox.phone.model;

import java.util.List;

/**
 * 充值记录的一页（v2/operator/charge?page=），外层为 CommonResponseResult
 */
public class RechargeRecord {

    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity {
        public String date;
        public String charge_channel_zh;
        public String remark;
        /**
         * 金额（分），负数为消费
         */
        public int value;
    }
}
