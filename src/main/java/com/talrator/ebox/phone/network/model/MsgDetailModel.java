/*
 * Response of MsgApi.getMessageDetail: the message sits under a message key, and its nested entity
 * carries the same fields as MessageModel.
 */
package com.talrator.ebox.phone.network.model;

public class MsgDetailModel {

    public MessageEntity message;

    public static class MessageEntity {

        public String uid;
        public String msg_type;
        public int status;
        public String content;
        public String title;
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
}
