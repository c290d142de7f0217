/*
 * Maps numeric delivery state codes to color resources and turns box codes into a display name.
 * The codes 0, 3, 4 and 5 each get their own color, and all other codes share one.
 */
package com.talrator.ebox.phone.network.type;

import android.support.annotation.ColorRes;
import android.text.TextUtils;

import com.talrator.ebox.phone.R;

/**
 * 快件状态：0 未取货，3 超时待回收，4 回收中，5 已取货，其他为异常件
 */
public class DeliveryState {

    /**
     * 状态对应的颜色
     */
    @ColorRes
    public static int getStateColor(int state) {
        switch (state) {
            case 0:
                return R.color.status_unpicked;
            case 3:
                return R.color.status_time_out;
            case 4:
                return R.color.status_recycle;
            case 5:
                return R.color.status_picked;
            default:
                return R.color.status_other;
        }
    }

    /**
     * 箱格名称，如 A03 -> A03号箱
     */
    public static String getBoxLockerName(String boxCode) {
        // A null or empty code gives an empty string, so callers may pass null when the box is
        // unknown.
        return TextUtils.isEmpty(boxCode) ? "" : boxCode + "号箱";
    }
}
