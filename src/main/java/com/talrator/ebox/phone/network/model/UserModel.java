/*
 * Operator account data returned by the profile, login, sign-in and register calls in Api, wrapped
 * under a user key.
 */
package com.talrator.ebox.phone.network.model;

public class UserModel {

    public UserEntity user;

    public static class UserEntity {

        public int status;
        public int region_id;
        public int app_status;
        public String orgnization_img;
        public int reserve_status;
        public int channel;
        public String username;
        public int operator_id;
        public int station_id;
        public String orgnization;
        public String identity;
        public String update_at;
        public String create_at;
        public int orgnization_id;
        public String operator_name;
        public String face_id;
        public RegionEntity region;
        public int balance;

        @Override
        public String toString() {
            // Strings print in single quotes and numbers bare, so a null username shows as
            // username='null' and a balance of 250 as balance=250; region is printed last, after
            // balance, unlike the declaration order, using RegionEntity's own string form.
            return "UserEntity{" +
                    "status=" + status +
                    ", region_id=" + region_id +
                    ", app_status=" + app_status +
                    ", orgnization_img='" + orgnization_img + '\'' +
                    ", reserve_status=" + reserve_status +
                    ", channel=" + channel +
                    ", username='" + username + '\'' +
                    ", operator_id=" + operator_id +
                    ", station_id=" + station_id +
                    ", orgnization='" + orgnization + '\'' +
                    ", identity='" + identity + '\'' +
                    ", update_at='" + update_at + '\'' +
                    ", create_at='" + create_at + '\'' +
                    ", orgnization_id=" + orgnization_id +
                    ", operator_name='" + operator_name + '\'' +
                    ", face_id='" + face_id + '\'' +
                    ", balance=" + balance +
                    ", region=" + region +
                    '}';
        }

        /**
         * Region names nested in the user record.
         */
        public static class RegionEntity {

            public String cname;
            public String name;
        }
    }
}
