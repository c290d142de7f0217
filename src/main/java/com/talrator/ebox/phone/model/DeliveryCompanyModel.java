/*
 * Models a delivery company list response as a BaseRsp subclass whose data entity holds a list of
 * organizations. Each organization carries an id, display name, telephone, slug, numeric sort
 * weight, two image references and a sortLetters string, all reached through getter and setter
 * pairs with no validation.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

public class DeliveryCompanyModel extends BaseRsp {

    /**
     * Private payload that stays null until setData assigns it, so callers of getData must handle
     * null.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<OrganizationsEntity> organizations;

        /**
         * Returns the stored list reference, not a copy, so changes made through it alter this
         * entity; it may be null.
         */
        public List<OrganizationsEntity> getOrganizations() {
            return organizations;
        }

        public void setOrganizations(List<OrganizationsEntity> organizations) {
            this.organizations = organizations;
        }

        /**
         * Field and accessor names keep the response's spelling, as in orgnization_id and
         * getOrgnization_id.
         */
        public static class OrganizationsEntity {
            /**
             * orgnization_id : 7
             * orgnization_name :
             * telephone :
             * slug :
             * sort : 100
             * img_m :
             * img_s :
             * sortLetters :
             */

            private int orgnization_id;
            private String orgnization_name;
            private String telephone;
            private String slug;
            /**
             * Integer ordering weight, 100 in the sample; nothing in this class sorts by it.
             */
            private int sort;
            private String img_m;
            private String img_s;
            /**
             * The only camelCase field; setSortLetters can set it independently of the other
             * values.
             */
            private String sortLetters;

            public String getImg_m() {
                return img_m;
            }

            public String getImg_s() {
                return img_s;
            }

            public int getOrgnization_id() {
                return orgnization_id;
            }

            public String getOrgnization_name() {
                return orgnization_name;
            }

            public String getSlug() {
                return slug;
            }

            public int getSort() {
                return sort;
            }

            public String getSortLetters() {
                return sortLetters;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setImg_m(String img_m) {
                this.img_m = img_m;
            }

            public void setImg_s(String img_s) {
                this.img_s = img_s;
            }

            public void setOrgnization_id(int orgnization_id) {
                this.orgnization_id = orgnization_id;
            }

            public void setOrgnization_name(String orgnization_name) {
                this.orgnization_name = orgnization_name;
            }

            public void setSlug(String slug) {
                this.slug = slug;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }
        }
    }
}
