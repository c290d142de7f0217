/*
 * Gson fills data and the nested DataEntity fields by matching JSON keys to field names, and the
 * getters only read them back. The whole object is Serializable, so it can travel in an Intent.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.io.Serializable;

/**
 * 积分商品详情（v2/operator/score/goods/{id}）。可序列化，经 Intent 传给确认兑换页。
 */
public class GoodsDetailModel extends BaseRsp implements Serializable {

    /**
     * BaseRsp is not Serializable, so status and msg are not written with this object and come
     * back at their defaults after deserialization.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String _id;
        private String name;
        private String image;
        private int price;
        private String content;
        private int total_cnt;
        private int sealed_cnt;
        /**
         * 虚拟商品直接兑换，不需要收货地址
         */
        private boolean ifvirtual;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public String getContent() {
            return content;
        }

        public int getTotal_cnt() {
            return total_cnt;
        }

        public int getSealed_cnt() {
            return sealed_cnt;
        }

        public boolean getIfvirtual() {
            return ifvirtual;
        }
    }
}
