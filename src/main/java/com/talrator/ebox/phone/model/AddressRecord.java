/*
 * Holds one page of addresses with the cursor strings for the neighboring pages, and its field
 * names mirror the response keys in the sample below.
 */
package com.talrator.ebox.phone.model;

import java.util.List;

public class AddressRecord {

    /**
     * next_cursor :
     * previous_cursor :
     * addresses : [{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1},{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1},{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1},{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1},{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1},{"_id":"4c27288741da410d314baf7b6057b688","uid":0,"name":"1","mobile":"1","province_id":"1","province_name":"1","city_id":"1","city_name":"1","district_id":"1","district_name":"1","address":"1","status":1,"crts":1,"upts":1}]
     */

    public String next_cursor;
    /**
     * In the sample response both cursors are empty strings, and nothing in this class parses or
     * checks them.
     */
    public String previous_cursor;
    /**
     * Elements are AddressModel objects. In the sample all six share one _id, and nothing here
     * sorts the list or removes duplicates.
     */
    public List<AddressModel> addresses;


}
