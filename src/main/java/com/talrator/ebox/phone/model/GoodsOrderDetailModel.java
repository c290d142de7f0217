/*
 * Holds one goods order as a tree of plain objects. The outer class extends BaseRsp and adds a
 * single data field, a DataEntity carrying the order's own fields, which in turn nests a
 * GoodEntity for the item ordered. No method computes anything: each getter returns its field as
 * stored and each setter overwrites it. A caller therefore reads getData() and then getGood(), and
 * must handle null at either step because nothing here initializes them. The nested classes are
 * static, so each can be built and filled without an outer instance.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

public class GoodsOrderDetailModel extends BaseRsp {

        /**
         * Null until setData is called or the field is filled some other way; getData returns it
         * as is, with no default object created on demand.
         */
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        /**
         * Static nested, so it holds no reference to the enclosing response and can be created and
         * passed around alone.
         */
        public static class DataEntity {
            private String _id;
            private int user_id;
            private String good_id;
            private String contact_name;
            private String contact_mobile;
            private String contact_address;
            /**
             * Stored as a long here while upts below is an int, and the nested GoodEntity stores
             * its fields of the same names as doubles; no value is converted between these types.
             */
            private long crts;
            /**
             * A whole number; this class applies no unit or scale to it.
             */
            private int fee;
            /**
             * Null unless set, and independent of good_id above: setting one does not update the
             * other, and nothing here checks that they name the same item.
             */
            private GoodEntity good;
            /**
             * Public, unlike every other field of this class, and it has no getter or setter, so
             * callers read and write it directly.
             */
            public String remark;
            private int status;
            private int upts;

            public String getContact_address() {
                return contact_address;
            }

            public String getContact_mobile() {
                return contact_mobile;
            }

            public String getContact_name() {
                return contact_name;
            }

            public long getCrts() {
                return crts;
            }

            public int getFee() {
                return fee;
            }

            public GoodEntity getGood() {
                return good;
            }

            public String getGood_id() {
                return good_id;
            }

            public int getStatus() {
                return status;
            }

            public int getUpts() {
                return upts;
            }

            public int getUser_id() {
                return user_id;
            }

            public String get_id() {
                return _id;
            }

            public void setContact_address(String contact_address) {
                this.contact_address = contact_address;
            }

            public void setContact_mobile(String contact_mobile) {
                this.contact_mobile = contact_mobile;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public void setCrts(int crts) {
                this.crts = crts;
            }

            public void setFee(int fee) {
                this.fee = fee;
            }

            public void setGood(GoodEntity good) {
                this.good = good;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUpts(int upts) {
                this.upts = upts;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            /**
             * Item record nested inside the order. Its field set matches
             * IntegralGoodsModel.DataEntity.GoodsEntity, but the two are separate types, so a
             * value of one cannot be passed where the other is expected.
             */
            public static class GoodEntity {
                private String _id;
                private String name;
                private String content;
                /**
                 * crts and upts are doubles here, unlike the long and int fields with the same
                 * names in the enclosing order.
                 */
                private double crts;
                private double upts;
                private String image;
                /**
                 * total_cnt and sealed_cnt are independent ints; nothing here keeps one below the
                 * other or derives a remainder from them.
                 */
                private int total_cnt;
                private int sealed_cnt;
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
