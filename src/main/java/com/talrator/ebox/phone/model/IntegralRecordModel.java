/*
 * Gson-bound page of score history: records holds the entries, and next_cursor is sent back to
 * fetch the following page.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

/**
 * 积分记录（v2/operator/score/history），按 next_cursor 翻页
 */
public class IntegralRecordModel extends BaseRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        public String next_cursor;
        /**
         * Records are public fields, so Gson writes them and callers read them directly.
         */
        public List<RecordsEntity> records;

        public static class RecordsEntity {
            public String action_name;
            public int score;
            /**
             * 0 为获得，其他为消耗
             */
            public int type;
            /**
             * 时间（秒）
             */
            public long crts;
        }
    }
}
