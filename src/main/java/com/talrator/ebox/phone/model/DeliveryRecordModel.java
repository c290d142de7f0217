/*
 * Models a paged delivery record response as a BaseRsp subclass whose data entity holds next and
 * previous cursor strings, a page size and a list of item entities. Each item describes one
 * delivery through ids, a phone number, box and operator details, a state code, string times, a
 * charge and a timeout, and it nests a terminal entity and a box entity. The items and both nested
 * entities are Serializable with their own serialVersionUID, while the response and its data
 * entity are not. DeliveryRecordView receives the whole response, and DeliveryDataView receives
 * only its data entity.
 */
package com.talrator.ebox.phone.model;

import com.talrator.ebox.phone.network.BaseRsp;

import java.io.Serializable;
import java.util.List;

public class DeliveryRecordModel extends BaseRsp {

    /**
     * Private payload that stays null until setData assigns it.
     */
    private DataEntity data;

    /**
     * Returns the same DataEntity instance, which is null before setData runs.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * One page of records. next_cursor and prev_cursor are named for the following and preceding
     * pages, page_size is stored as received, and nothing here parses or validates them.
     */
    public static class DataEntity {

        private String next_cursor;
        private int page_size;
        private String prev_cursor;
        /**
         * getItems returns this list as is and setItems replaces it whole; it is null until set
         * and may be empty.
         */
        private List<ItemsEntity> items;

        public String getNext_cursor() {
            return next_cursor;
        }

        public int getPage_size() {
            return page_size;
        }

        public String getPrev_cursor() {
            return prev_cursor;
        }

        /**
         * Returns the stored reference, not a copy, so adding or removing through it changes this
         * page.
         */
        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public void setPrev_cursor(String prev_cursor) {
            this.prev_cursor = prev_cursor;
        }

        /**
         * This class is Serializable on its own, unlike the enclosing DataEntity and response, so
         * a single item can be serialized without them. Its nested types must stay Serializable
         * for that to keep working.
         */
        public static class ItemsEntity implements Serializable {

            private static final long serialVersionUID = 1L;
            private String msisdn;
            private String pickup_id;
            private String order_id;
            private String terminal_code;
            private int box_id;
            /**
             * box_type is an int code and box_type_slug is a string form of the type; both are
             * stored as received, and nothing here keeps them consistent.
             */
            private int box_type;
            private int operator_id;
            private String operator_username;
            /**
             * Numeric state code that this class does not interpret.
             */
            private int state;
            /**
             * Delivery and fetch times are raw strings and are not parsed here.
             */
            private String delivery_at;
            private String fetch_at;
            private String item_id;
            /**
             * Nested terminal object. Its code is stored separately from terminal_code above, so
             * the two can differ.
             */
            private TerminalEntity terminal;
            private String box_type_slug;
            /**
             * Charge and timeout are plain ints, and this class states no unit for either.
             */
            private int charge;
            private int timeout;
            /**
             * Nested box object whose id and type are kept apart from box_id and box_type above.
             */
            private BoxEntity box;

            public String getMsisdn() {
                return msisdn;
            }

            public String getPickup_id() {
                return pickup_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getTerminal_code() {
                return terminal_code;
            }

            public int getBox_id() {
                return box_id;
            }

            public int getBox_type() {
                return box_type;
            }

            public int getOperator_id() {
                return operator_id;
            }

            public String getOperator_username() {
                return operator_username;
            }

            public int getState() {
                return state;
            }

            public String getDelivery_at() {
                return delivery_at;
            }

            public String getFetch_at() {
                return fetch_at;
            }

            public String getItem_id() {
                return item_id;
            }

            /**
             * Returns the nested entity itself, so edits made through it change this item.
             */
            public TerminalEntity getTerminal() {
                return terminal;
            }

            public String getBox_type_slug() {
                return box_type_slug;
            }

            public int getCharge() {
                return charge;
            }

            public int getTimeout() {
                return timeout;
            }

            public BoxEntity getBox() {
                return box;
            }

            /**
             * Setters store values without checks, so null or empty strings are accepted as given.
             */
            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }

            public void setPickup_id(String pickup_id) {
                this.pickup_id = pickup_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setTerminal_code(String terminal_code) {
                this.terminal_code = terminal_code;
            }

            public void setBox_id(int box_id) {
                this.box_id = box_id;
            }

            public void setBox_type(int box_type) {
                this.box_type = box_type;
            }

            public void setOperator_id(int operator_id) {
                this.operator_id = operator_id;
            }

            public void setOperator_username(String operator_username) {
                this.operator_username = operator_username;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setDelivery_at(String delivery_at) {
                this.delivery_at = delivery_at;
            }

            public void setFetch_at(String fetch_at) {
                this.fetch_at = fetch_at;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setTerminal(TerminalEntity terminal) {
                this.terminal = terminal;
            }

            public void setBox_type_slug(String box_type_slug) {
                this.box_type_slug = box_type_slug;
            }

            public void setCharge(int charge) {
                this.charge = charge;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public void setBox(BoxEntity box) {
                this.box = box;
            }

            /**
             * Holds terminal code, name and address with serialVersionUID 2L. Because the
             * enclosing item is serialized with its fields, a non-null terminal whose class were
             * not Serializable would make serialization throw NotSerializableException.
             */
            public static class TerminalEntity implements Serializable {

                private static final long serialVersionUID = 2L;
                private String code;
                private String terminal_name;
                private String addr;

                public String getCode() {
                    return code;
                }

                public String getTerminal_name() {
                    return terminal_name;
                }

                public String getAddr() {
                    return addr;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setTerminal_name(String terminal_name) {
                    this.terminal_name = terminal_name;
                }

                public void setAddr(String addr) {
                    this.addr = addr;
                }
            }

            /**
             * Carries the same requirement as TerminalEntity: an item with a non-null box
             * serializes only because this class is Serializable, and its form is fixed by
             * serialVersionUID 3L.
             */
            public static class BoxEntity implements Serializable {
                /**
                 * id : 1
                 * type : 1
                 * name : L0103
                 * code : G01001
                 */

                private static final long serialVersionUID = 3L;
                private int id;
                private int type;
                private String name;
                private String code;

                public int getId() {
                    return id;
                }

                public int getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getCode() {
                    return code;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCode(String code) {
                    this.code = code;
                }
            }
        }
    }
}
