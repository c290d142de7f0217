/*
 * A terminal with its location and per-size box data, as listed by Api.getHireTerminal and nested
 * in TerminalHireModel.
 */
package com.talrator.ebox.phone.network.model;

import java.io.Serializable;
import java.util.List;

public class TerminalModel implements Serializable {

    public String terminal_code;
    public GeoEntity geo;
    public String terminal_name;
    public String terminal_addr;
    public int is_followed;
    public BoxEntity box;
    /**
     * Private so callers read the hire state only through isHire; Gson still fills it by
     * reflection.
     */
    private int is_hire;    // 0：未租用，1：已租用

    // 是否租用
    public boolean isHire() {
        // Only 1 counts as hired; 0 or any other value returns false.
        return is_hire == 1;
    }


    /**
     * Private, so only this class can reach these fields; Gson fills them through reflection
     * regardless.
     */
    private static class GeoEntity implements Serializable {

        public int province;
        public String terminal_code;
        public String pname;
        public int city;
        public String cname;
        public String _id;
        public int terminal_id;
        public String rname;
        public int region;
        public String created_at;
        public String updated_at;
        public List<Double> geo;
    }

    private static class BoxEntity implements Serializable {

        public Box small;
        public Box micro;
        public Box middle;
        public Box big;

        static class Box implements Serializable {

            public int box_count;
            public String box_type_slug;
            public String box_type_name;
        }
    }
}
