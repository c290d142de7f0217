/*
 * Gson-bound response listing the orders for a waybill number; each order exposes only the
 * receiver's phone, through getMsisdn.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

/**
 * 按运单号查询收件人（v2/operator/delivery/query/mobile）
 */
public class RspItemReceiverModel extends BaseRsp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<OrdersBean> orders;

        /**
         * Null when the key is absent from the JSON, because Gson leaves unmatched fields unset,
         * so check before iterating.
         */
        public List<OrdersBean> getOrders() {
            return orders;
        }

        public static class OrdersBean {
            /**
             * 收件人手机号
             */
            private String msisdn;

            public String getMsisdn() {
                return msisdn;
            }
        }
    }
}
