/*
 * Plain holder for a list of order entries, each with a nested good record, plus a cursor string.
 * It has only getters and setters, with no parceling or Java serialization. ExchangeRecordModel
 * adds one DataEntity to what BaseRsp provides, and DataEntity holds next_cursor and the orders
 * list. Each OrdersEntity holds contact details, fee, status and ints named upts and crts next to
 * an embedded GoodEntity. Nothing is validated or derived: every accessor reads or writes exactly
 * one field.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

/**
 * Null until setData is called; nothing in this class fills it.
 */
public class ExchangeRecordModel extends BaseRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Only stored and returned. This class neither parses it nor uses it to fetch anything,
         * and a null value passes through unchanged.
         */
        private String next_cursor;
        /**
         * The getter returns the stored list itself, not a copy, so any change a caller makes
         * shows up in this DataEntity.
         */
        private List<OrdersEntity> orders;

        public String getNext_cursor() {
            return next_cursor;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        /**
         * Same field names and types as ExchangeResultModel.DataEntity, but a separate class.
         * Values cannot be passed between the two without copying them field by field.
         */
        public static class OrdersEntity {

            private String good_id;
            private GoodEntity good;
            private String contact_mobile;
            /**
             * fee, user_id, upts, status and crts are ints here, while GoodEntity declares its own
             * upts and crts as double. Moving a value from the good to the order needs a cast that
             * drops the fraction, so 1.5 becomes 1.
             */
            private int fee;
            private String _id;
            private String contact_name;
            private int user_id;
            private int upts;
            private String contact_address;
            private int status;
            private int crts;

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public GoodEntity getGood() {
                return good;
            }

            public void setGood(GoodEntity good) {
                this.good = good;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public int getFee() {
                return fee;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getUpts() {
                return upts;
            }

            public void setUpts(int upts) {
                this.upts = upts;
            }

            public String getContact_address() {
                return contact_address;
            }

            public void setContact_address(String contact_address) {
                this.contact_address = contact_address;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCrts() {
                return crts;
            }

            public void setCrts(int crts) {
                this.crts = crts;
            }

            /**
             * Same field set as ExchangeResultModel's GoodEntity, declared in a different order.
             * Only image, content, name and _id are Strings; the rest are numeric and default to
             * zero when never set.
             */
            public static class GoodEntity {

                private String image;
                private double upts;
                private int price;
                private double crts;
                private int total_cnt;
                private String content;
                private String name;
                private int status;
                private int sealed_cnt;
                private String _id;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public double getUpts() {
                    return upts;
                }

                public void setUpts(double upts) {
                    this.upts = upts;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public double getCrts() {
                    return crts;
                }

                public void setCrts(double crts) {
                    this.crts = crts;
                }

                public int getTotal_cnt() {
                    return total_cnt;
                }

                public void setTotal_cnt(int total_cnt) {
                    this.total_cnt = total_cnt;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getSealed_cnt() {
                    return sealed_cnt;
                }

                public void setSealed_cnt(int sealed_cnt) {
                    this.sealed_cnt = sealed_cnt;
                }

                public String get_id() {
                    return _id;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }
            }
        }
    }
}
