/*
 * Gson-bound response holding the user's score; getScore reads 0 when the key is missing.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

/**
 * 用户积分（v2/operator/score/score）
 */
public class UserIntegralModel extends BaseRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
