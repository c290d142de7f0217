/*
 * Holds one page of a goods list. The outer class extends BaseRsp and wraps a DataEntity whose
 * goods list sits beside a next cursor string and a previous cursor string. Each GoodsEntity is a
 * flat record with only getters and setters. Because nothing here sets defaults, the list, its
 * entries and both cursors may be null or empty, and every reader must check them.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

public class IntegralGoodsModel extends BaseRsp {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {
            /**
             * Both cursors are kept as opaque strings; this class never parses, compares or builds
             * them.
             */
            private String next_cursor;
            private String prev_cursor;

            /**
             * The list reference is stored and returned exactly as given, so changes made through
             * getGoods are seen by anything else holding the same list.
             */
            private List<GoodsEntity> goods;

            public List<GoodsEntity> getGoods() {
                return goods;
            }

            public String getNext_cursor() {
                return next_cursor;
            }

            public String getPrev_cursor() {
                return prev_cursor;
            }

            public void setGoods(List<GoodsEntity> goods) {
                this.goods = goods;
            }

            public void setNext_cursor(String next_cursor) {
                this.next_cursor = next_cursor;
            }

            public void setPrev_cursor(String prev_cursor) {
                this.prev_cursor = prev_cursor;
            }

            /**
             * Same fields as GoodsOrderDetailModel.DataEntity.GoodEntity, but declared as a
             * separate class, so a change to one layout is not carried over to the other.
             */
            public static class GoodsEntity {
                private String _id;
                private String name;
                private String content;
                private double crts;
                private double upts;
                private String image;
                private int total_cnt;
                private int sealed_cnt;
                /**
                 * price and status are ints; neither is checked, scaled or mapped to a meaning in
                 * this class.
                 */
                private int price;
                private int status;

                public String getContent() {
                    return content;
                }

                public double getCrts() {
                    return crts;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public int getPrice() {
                    return price;
                }

                public int getSealed_cnt() {
                    return sealed_cnt;
                }

                public int getStatus() {
                    return status;
                }

                public int getTotal_cnt() {
                    return total_cnt;
                }

                public double getUpts() {
                    return upts;
                }

                public String get_id() {
                    return _id;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCrts(double crts) {
                    this.crts = crts;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public void setSealed_cnt(int sealed_cnt) {
                    this.sealed_cnt = sealed_cnt;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTotal_cnt(int total_cnt) {
                    this.total_cnt = total_cnt;
                }

                public void setUpts(double upts) {
                    this.upts = upts;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }
            }
        }

}
