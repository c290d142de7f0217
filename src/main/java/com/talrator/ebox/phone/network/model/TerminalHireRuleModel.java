/*
 * A hire rule offered for a terminal, with per-size box limits and prices under boxs.
 */
package com.talrator.ebox.phone.network.model;

import com.google.gson.annotations.SerializedName;

public class TerminalHireRuleModel {

    public String _id;
    public int box_count;
    public String terminal_code;
    public int charge;
    public BoxsEntity boxs;
    public String max_end_date;
    public String name;
    public String icon;
    public int is_default;
    public int isSelected;

    public static class BoxsEntity {

        /**
         * The JSON keys box_type1 to box_type4 map onto size-named fields, so these annotations
         * must stay if the fields are renamed; the numbers match TerminalHireDetailModel's
         * BOX_TYPE codes.
         */
        @SerializedName("box_type1")
        public BoxTypeEntity type_small;
        @SerializedName("box_type2")
        public BoxTypeEntity type_middle;
        @SerializedName("box_type3")
        public BoxTypeEntity type_big;
        @SerializedName("box_type4")
        public BoxTypeEntity type_micro;

        public static class BoxTypeEntity {

            public int max_count;
            public int price;
        }
    }
}
