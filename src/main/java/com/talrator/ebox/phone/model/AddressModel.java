package com.talrator.ebox.phone.model;

import java.io.Serializable;

/**
 * Serializable. Field names mirror the keys in the sample below.
 */
public class AddressModel implements Serializable{
    /**
     * _id : 4c27288741da410d314baf7b6057b688
     * uid : 0
     * name : 1
     * mobile : 1
     * province_id : 1
     * province_name : 1
     * city_id : 1
     * city_name : 1
     * district_id : 1
     * district_name : 1
     * address : 1
     * status : 1
     * crts : 1
     * upts : 1
     */

    public String _id;
    public int uid;
    public String name;
    public String mobile;
    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String district_id;
    public String district_name;
    public String address;
    public int status;
    /**
     * The timestamps crts and upts are held as long.
     */
    public long crts;
    public long upts;
}
