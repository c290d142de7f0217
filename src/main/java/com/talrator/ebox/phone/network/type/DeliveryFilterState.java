/*
 * Arrival-time filter choices, numbered 1 to 6 with no gaps.
 */
package com.talrator.ebox.phone.network.type;

/**
 * 包裹到达时间选择
 */
public interface DeliveryFilterState {
    int DELIVER_THREE_DAY = 1;
    int DELIVER_TODAY = 2;
    int DELIVER_YESTERDAY = 3;
    int DELIVER_THIS_MONTH= 4;
    int DELIVER_LAST_MONTH= 5;
    int DELIVER_FIRST_TWO_MONTH= 6;
}
