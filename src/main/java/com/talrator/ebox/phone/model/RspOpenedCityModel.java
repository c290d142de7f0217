/*
 * Gson-bound list of opened cities, each with a region id and a display name.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

/**
 * 已开通的城市（v2/public/city）
 */
public class RspOpenedCityModel extends BaseRsp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CitiesBean> cities;

        /**
         * Null when the response has no cities key, because Gson only sets fields it finds.
         */
        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {
            /**
             * 区域 id，作为 region_id 提交
             */
            private String rid;
            private String name;

            public String getRid() {
                return rid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
