/*
 * Holds one SMS record and maps its numeric state to a color resource id and a display label. Both
 * methods switch on the same three codes: 1000 for sending, 1100 for failed and 2000 for sent.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.R;

import java.io.Serializable;

/**
 * 短信记录实体类
 */
public class SMSRecordModel implements Serializable {
    /**
     * 短信id
     */
    public int id;

    /**
     * 短信类型
     */
    public String type;

    /**
     * 手机号
     */
    public String mobile;

    /**
     * 短信内容
     */
    public String content;

    /**
     * 状态码
     */
    public int state;

    /**
     * 支付类型
     */
    public int pay_type;

    /**
     * 费用
     */
    public int fee;

    /**
     * 创建时间
     */
    public String created_at;

    /**
     * 更新时间
     */
    public String updated_at;

    /**
     * 操作员id
     */
    public int operator_id;

    /**
     * 网点id
     */
    public int dot_id;

    /**
     * 获得状态颜色
     *
     * @return 颜色
     */
    public int getStateColor() {
        // Returns an R.color resource id, not a resolved color, so callers must resolve it against
        // a Context. For example, state 1100 yields R.color.status_time_out.
        switch (state) {
            case 1000:
                return R.color.textColorPrimary;
            case 1100:
                return R.color.status_time_out;
            case 2000:
                return R.color.box_green;
        }
        // Any other state, including 0 on a fresh object, falls through to this neutral color.
        return R.color.textColorDarkLight;
    }

    /**
     * 获得状态字符串
     *
     * @return 字符串
     */
    public String getStateString() {
        switch (state) {
            case 1000:
                return "发送中";
            case 1100:
                return "发送失败";
            case 2000:
                return "发送成功";
        }
        // Any state outside the three codes, including 0, gets this fallback label.
        return "错误zhuangt";
    }
}
