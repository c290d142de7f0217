/*
 * A response carrying a public data object that holds a list of activity records, each a flat set
 * of public fields with no accessors.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

public class RechargeActivityModel extends BaseRsp {
    public DataEntity data;

    public static class DataEntity {
        public List<ActivitiesEntity> activities;

        public static class ActivitiesEntity {
            public int act_amount;
            public String act_detail;
            public int act_id;
            public String act_image_path;
            public String act_script;
            public int act_state;
            /**
             * Typed as Object, so the stored value keeps its runtime type and callers must check
             * that type before casting.
             */
            public Object act_timeout;
            public int act_type;
            public int act_value;
            public int city_id;
            public int dot_id;
            /**
             * start_date and end_date are strings; nothing here parses them or checks that one
             * comes before the other.
             */
            public String end_date;
            public String start_date;
        }
    }

}
