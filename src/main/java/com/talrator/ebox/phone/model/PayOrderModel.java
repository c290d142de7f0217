/*
 * Holds the outcome of placing a payment order. The outer class extends BaseRsp and carries a
 * DataEntity with the order totals, the pay type, a pay id, a list of order ids and an
 * OrderInfoEntity. OrderInfoEntity places several groups of fields side by side: a block of public
 * upper-case strings, a block of private fields with accessors, smaller groups such as
 * appenv/code_mobile/package_value and app_id/timestamp/noncestr/prepay_id, and a raw params
 * string. Nothing in this file chooses among these groups or checks that any of them is filled, so
 * a reader must test the fields it needs for null.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.List;

public class PayOrderModel extends BaseRsp {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Payment summary. The counts and fee are ints with no unit applied, and status and pay_type
     * are int codes that this class does not interpret.
     */
    public static class DataEntity {
        private int status;
        private int total_num;
        /**
         * An int here, while OrderInfoEntity.total_fee is a double. They are separate fields, and
         * neither is computed from the other.
         */
        private int total_fee;
        private int pay_type;
        private String pay_id;
        /**
         * Because this is a list, one pay_id can sit beside several order ids. The list is stored
         * by reference and getOrder_ids returns that same list, so changes to it show through.
         */
        private List<String> order_ids;
        private OrderInfoEntity order_info;

        public List<String> getOrder_ids() {
            return order_ids;
        }

        public OrderInfoEntity getOrder_info() {
            return order_info;
        }

        public String getPay_id() {
            return pay_id;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getStatus() {
            return status;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setOrder_ids(List<String> order_ids) {
            this.order_ids = order_ids;
        }

        public void setOrder_info(OrderInfoEntity order_info) {
            this.order_info = order_info;
        }

        public void setPay_id(String pay_id) {
            this.pay_id = pay_id;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        /**
         * Fields from several payment layouts held side by side. The access style differs by
         * block: the upper-case group uses public fields and the rest use accessors.
         */
        public static class OrderInfoEntity {
            /**
             * The upper-case block consists of public strings with no getters or setters, read and
             * written directly. Every value in it is a string, amounts included, so a caller must
             * parse any number itself.
             */
            public String MERCHANTID;
            public String SUBMERCHANTID;
            public String ORDERSEQ;
            public String ORDERTIME;
            public String ORDERAMOUNT;
            public String CUSTOMERID;
            public String ORDERVALIDITYTIME;
            public String BACKMERCHANTURL;
            public String CURTYPE;
            public String BUSITYPE;
            public String SWTICHACC;
            public String ATTACHAMOUNT;
            public String SUBJECT;
            public String PRODUCTAMOUNT;
            public String SERVICE;
            public String MERCHANTPWD;
            public String ORDERREQTRANSEQ;
            public String SIGN;
            public String SIGNTYPE;
            public String PRODUCTID;
            public String PRODUCTDESC;

            /**
             * This lower-case block is private and reached only through the accessors below.
             */
            private String _input_charset;
            private String it_b_pay;
            /**
             * payment_type is an int and total_fee a double; the other fields in this block are
             * strings.
             */
            private int payment_type;
            /**
             * A double, so a fractional amount is kept as given. It is not rounded or converted
             * into the int total_fee of the enclosing DataEntity.
             */
            private double total_fee;
            private String sign_type;
            private String notify_url;
            private String out_trade_no;
            private String seller_id;
            private String subject;
            private String body;
            private String service;
            private String sign;

            /**
             * appenv, code_mobile and package_value form a separate group with accessors; nothing
             * ties them to the fields above.
             */
            private String appenv;
            private String code_mobile;
            private String package_value;

            /**
             * app_id, timestamp, noncestr, partner_id, partner and prepay_id are all strings,
             * timestamp included, so no numeric parsing happens here.
             */
            private String app_id;
            private String timestamp;
            private String noncestr;
            private String partner_id;
            private String partner;
            private String prepay_id;

            /**
             * A single raw string kept apart from the structured fields. It is stored and returned
             * unchanged and never split into them.
             */
            private String params;

            public String getApp_id() {
                return app_id;
            }

            public String getAppenv() {
                return appenv;
            }

            public String getBody() {
                return body;
            }

            public String getCode_mobile() {
                return code_mobile;
            }

            public String getIt_b_pay() {
                return it_b_pay;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getNotify_url() {
                return notify_url;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }

            public String getPackage_value() {
                return package_value;
            }

            public String getParams() {
                return params;
            }

            public String getPartner() {
                return partner;
            }

            public String getPartner_id() {
                return partner_id;
            }

            public int getPayment_type() {
                return payment_type;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getService() {
                return service;
            }

            public String getSign() {
                return sign;
            }

            public String getSign_type() {
                return sign_type;
            }

            public String getSubject() {
                return subject;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public double getTotal_fee() {
                return total_fee;
            }

            public String get_input_charset() {
                return _input_charset;
            }

            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public void setAppenv(String appenv) {
                this.appenv = appenv;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setCode_mobile(String code_mobile) {
                this.code_mobile = code_mobile;
            }

            public void setIt_b_pay(String it_b_pay) {
                this.it_b_pay = it_b_pay;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public void setNotify_url(String notify_url) {
                this.notify_url = notify_url;
            }

            public void setOut_trade_no(String out_trade_no) {
                this.out_trade_no = out_trade_no;
            }

            public void setPackage_value(String package_value) {
                this.package_value = package_value;
            }

            public void setParams(String params) {
                this.params = params;
            }

            public void setPartner(String partner) {
                this.partner = partner;
            }

            public void setPartner_id(String partner_id) {
                this.partner_id = partner_id;
            }

            public void setPayment_type(int payment_type) {
                this.payment_type = payment_type;
            }

            public void setPrepay_id(String prepay_id) {
                this.prepay_id = prepay_id;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public void setService(String service) {
                this.service = service;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public void setSign_type(String sign_type) {
                this.sign_type = sign_type;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public void setTotal_fee(double total_fee) {
                this.total_fee = total_fee;
            }

            public void set_input_charset(String _input_charset) {
                this._input_charset = _input_charset;
            }
        }
    }
}
