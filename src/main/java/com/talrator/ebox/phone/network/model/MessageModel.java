/*
 * One message in a list page; Gson fills each field from the JSON key of the same name, so
 * renaming a field breaks that mapping.
 */
package com.talrator.ebox.phone.network.model;

public class MessageModel {

    public String uid;
    public String msg_type;
    public int status;
    public String title;
    public String content;
    public String content_type;
    public String _id;
    public String descript;
    public String service;
    public String icon;
    public long crts;
    public long upts;
    public int readts;
    public String url;
}
