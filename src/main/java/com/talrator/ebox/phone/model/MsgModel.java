/*
 * Holds one page of messages. The outer class extends BaseRsp and carries a DataEntity that holds
 * a messages list plus next_cursor and previous_cursor strings. Each MessagesEntity is a flat
 * record with only getters and setters. Nothing here sorts, filters or deduplicates the list, so
 * entries keep whatever order they were stored in.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

public class MsgModel extends BaseRsp {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {
            private String next_cursor;
            /**
             * Named previous_cursor here, while IntegralGoodsModel uses prev_cursor; the accessor
             * follows the field, as getPrevious_cursor, so code handling both types cannot share
             * one accessor name.
             */
            private String previous_cursor;

            /**
             * Stored by reference, and getMessages returns that same list, so edits made through
             * it change this object.
             */
            private List<MessagesEntity> messages;

            public List<MessagesEntity> getMessages() {
                return messages;
            }

            public String getNext_cursor() {
                return next_cursor;
            }

            public String getPrevious_cursor() {
                return previous_cursor;
            }

            public void setMessages(List<MessagesEntity> messages) {
                this.messages = messages;
            }

            public void setNext_cursor(String next_cursor) {
                this.next_cursor = next_cursor;
            }

            public void setPrevious_cursor(String previous_cursor) {
                this.previous_cursor = previous_cursor;
            }

            /**
             * One message record; its _id is a string and its status an int, and neither is
             * checked.
             */
            public static class MessagesEntity {
                private String _id;
                private String title;
                private String msg_type;
                private String content;
                private String service;
                private String uid;
                private int status;
                /**
                 * crts and upts are longs while readts below is an int, so a value beyond the int
                 * range fits in the first two but cannot be stored through setReadts.
                 */
                private long crts;
                private long upts;
                private int readts;
                /**
                 * content_type, msg_type and service are free-form strings; nothing here restricts
                 * them to a fixed set of values.
                 */
                private String content_type;
                private String descript;
                /**
                 * url and icon are kept as plain strings and are not parsed or checked as links
                 * here.
                 */
                private String url;
                private String icon;

                public String getContent() {
                    return content;
                }

                public String getContent_type() {
                    return content_type;
                }

                public long getCrts() {
                    return crts;
                }

                public String getDescript() {
                    return descript;
                }

                public String getIcon() {
                    return icon;
                }

                public String getMsg_type() {
                    return msg_type;
                }

                public int getReadts() {
                    return readts;
                }

                public String getService() {
                    return service;
                }

                public int getStatus() {
                    return status;
                }

                public String getTitle() {
                    return title;
                }

                public String getUid() {
                    return uid;
                }

                public long getUpts() {
                    return upts;
                }

                public String getUrl() {
                    return url;
                }

                public String get_id() {
                    return _id;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setContent_type(String content_type) {
                    this.content_type = content_type;
                }

                public void setCrts(long crts) {
                    this.crts = crts;
                }

                public void setDescript(String descript) {
                    this.descript = descript;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setMsg_type(String msg_type) {
                    this.msg_type = msg_type;
                }

                public void setReadts(int readts) {
                    this.readts = readts;
                }

                public void setService(String service) {
                    this.service = service;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setUpts(long upts) {
                    this.upts = upts;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }
            }
        }

}
