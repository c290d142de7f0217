/*
 * Holds the result of a login in three nested layers. The outer class extends BaseRsp and carries
 * a DataEntity, which carries one UserEntity, which may in turn carry a RegionEntity. A caller
 * reaches the user's fields through getData().getUser(), and each step can return null because no
 * field is set by default. UserEntity mixes numeric ids and codes with string names and dates, all
 * stored and returned unchanged. Field spellings such as orgnization repeat in the accessor names,
 * for example getOrgnization, so callers must use them exactly as written.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

public class LoginModel extends BaseRsp {

        /**
         * Null until set; getData does not create a DataEntity when none is present.
         */
        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            /**
             * A single user record rather than a list, so one response describes one user.
             */
            private UserEntity user;

            public UserEntity getUser() {
                return user;
            }

            public void setUser(UserEntity user) {
                this.user = user;
            }

            /**
             * Flat record of account fields. Nothing here validates the fields or links them to
             * one another.
             */
            public static class UserEntity {
                private int operator_id;
                /**
                 * An int with no scale applied in this class.
                 */
                private int balance;
                private String username;
                /**
                 * create_at and update_at are kept as strings; no date parsing or comparison
                 * happens here.
                 */
                private String create_at;
                private int channel;
                private String orgnization_img;
                /**
                 * status, app_status and reserve_status are three separate int codes, and this
                 * class maps none of them to a meaning.
                 */
                private int status;
                private int app_status;
                /**
                 * region_id is a plain int beside the nested region object; setting one does not
                 * update the other, so the two can disagree.
                 */
                private int region_id;
                private RegionEntity region;
                private String operator_name;
                private String update_at;
                private int reserve_status;
                private String identity;
                /**
                 * orgnization_id, orgnization and orgnization_img are three independent fields,
                 * each with its own getter and setter.
                 */
                private int orgnization_id;
                private int station_id;
                private String orgnization;
                private String face_id;

                public int getApp_status() {
                    return app_status;
                }

                public int getBalance() {
                    return balance;
                }

                public int getChannel() {
                    return channel;
                }

                public String getCreate_at() {
                    return create_at;
                }

                public String getFace_id() {
                    return face_id;
                }

                public String getIdentity() {
                    return identity;
                }

                public int getOperator_id() {
                    return operator_id;
                }

                public String getOperator_name() {
                    return operator_name;
                }

                public String getOrgnization() {
                    return orgnization;
                }

                public int getOrgnization_id() {
                    return orgnization_id;
                }

                public String getOrgnization_img() {
                    return orgnization_img;
                }

                public RegionEntity getRegion() {
                    return region;
                }

                public int getRegion_id() {
                    return region_id;
                }

                public int getReserve_status() {
                    return reserve_status;
                }

                public int getStation_id() {
                    return station_id;
                }

                public int getStatus() {
                    return status;
                }

                public String getUpdate_at() {
                    return update_at;
                }

                public String getUsername() {
                    return username;
                }

                public void setApp_status(int app_status) {
                    this.app_status = app_status;
                }

                public void setBalance(int balance) {
                    this.balance = balance;
                }

                public void setChannel(int channel) {
                    this.channel = channel;
                }

                public void setCreate_at(String create_at) {
                    this.create_at = create_at;
                }

                public void setFace_id(String face_id) {
                    this.face_id = face_id;
                }

                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public void setOperator_id(int operator_id) {
                    this.operator_id = operator_id;
                }

                public void setOperator_name(String operator_name) {
                    this.operator_name = operator_name;
                }

                public void setOrgnization(String orgnization) {
                    this.orgnization = orgnization;
                }

                public void setOrgnization_id(int orgnization_id) {
                    this.orgnization_id = orgnization_id;
                }

                public void setOrgnization_img(String orgnization_img) {
                    this.orgnization_img = orgnization_img;
                }

                public void setRegion(RegionEntity region) {
                    this.region = region;
                }

                public void setRegion_id(int region_id) {
                    this.region_id = region_id;
                }

                public void setReserve_status(int reserve_status) {
                    this.reserve_status = reserve_status;
                }

                public void setStation_id(int station_id) {
                    this.station_id = station_id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setUpdate_at(String update_at) {
                    this.update_at = update_at;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                /**
                 * Nested two levels deep and reached as getData().getUser().getRegion(), and any
                 * of those calls may return null.
                 */
                public static class RegionEntity {
                    /**
                     * cname and name are two separate strings; neither is derived from the other.
                     */
                    private String cname;
                    private String name;

                    public String getCname() {
                        return cname;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setCname(String cname) {
                        this.cname = cname;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }

}
