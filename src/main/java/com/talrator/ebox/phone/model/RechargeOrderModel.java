/*
 * Gson-bound response to placing a recharge order, exposing data.order with the order id and fee.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

/**
 * 充值下单（v2/operator/recharge/order）返回的订单
 */
public class RechargeOrderModel extends BaseRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private OrderEntity order;

        public OrderEntity getOrder() {
            return order;
        }

        public static class OrderEntity {
            private String order_id;
            /**
             * 金额（分）
             */
            private int fee;

            public String getOrder_id() {
                return order_id;
            }

            /**
             * The value is in fen, so 1999 means 19.99 yuan; divide by 100 for display.
             */
            public int getFee() {
                return fee;
            }
        }
    }
}
