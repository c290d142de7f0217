/*
 * Order status codes; the 2xxx values cover payment stages, the 3xxx ones sorting and delivery.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 订单支付状态
 */
public interface OrderStatusType {
    int NOT_PAYED = 2001;
    int SORTING = 3010;
    int PAY_ING = 2101;
    int PAY_FAILED = 2901;
    int PAY_CANCEL = 2902;
    int WAIT_DELIVERY = 3001;
}
