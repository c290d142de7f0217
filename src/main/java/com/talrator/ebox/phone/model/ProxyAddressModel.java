/*
 * A serializable flat address record of public string fields, the id fields included, with no
 * accessors and no checks.
 */
package com.talrator.ebox.phone.model;

import java.io.Serializable;

public class ProxyAddressModel implements Serializable {
    public String district;
    public String addr;
    public String cname;
    public String pid;
    public String pname;
    public String terminal_code;
    public String region_id;
    public String cid;
    public String terminal_name;
}
