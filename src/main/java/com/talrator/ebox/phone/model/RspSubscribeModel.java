/*
 * Carries the order returned for a subscribe request and lets it pass through Android Parcels. The
 * chain has three levels: the response writes its DataBean, DataBean writes its single
 * OrderIdBean, and OrderIdBean writes 18 fields in sequence. The two outer levels use
 * writeParcelable, so a null at either level is restored as null. The protected Parcel
 * constructors read the same path back, so each one's read order must stay equal to its write
 * order.
 */
package com.talrator.ebox.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrator.ebox.phone.network.BaseRsp;

/**
 * Only data is written to a Parcel. The setter stores it by reference, with no checks.
 */
public class RspSubscribeModel extends BaseRsp  implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds a whole order object under the name order_id, not an id string. The string id is
     * inside it, at OrderIdBean.order_id.
     */
    public static class DataBean implements Parcelable {

        private OrderIdBean order_id;

        public OrderIdBean getOrder_id() {
            return order_id;
        }

        public void setOrder_id(OrderIdBean order_id) {
            this.order_id = order_id;
        }

        /**
         * One order with 8 int fields and 10 String fields, including pickup_token and password.
         * All of them are written to the Parcel as they are.
         */
        public static class OrderIdBean  implements Parcelable {

            private int operator_id;
            private String pickup_token;
            private int dot_id;
            private String order_id;
            private String booking_at;
            private String pickup_id;
            private int orgnization_id;
            private String terminal_code;
            private int state;
            private int box_id;
            private int box_type;
            private int city_id;
            private String item_id;
            private String expried_at;
            private String password;
            private String out_order_no;
            private String msisdn;
            /**
             * Unlike the other fields, this one is public and has no getter or setter, so callers
             * read and write it directly. It is still parceled, as the last value after msisdn.
             */
            public int charge_fee;


            public String getBooking_at() {
                return booking_at;
            }

            public int getBox_id() {
                return box_id;
            }

            public int getBox_type() {
                return box_type;
            }

            public int getCity_id() {
                return city_id;
            }

            public int getDot_id() {
                return dot_id;
            }

            public String getExpried_at() {
                return expried_at;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getMsisdn() {
                return msisdn;
            }

            public int getOperator_id() {
                return operator_id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public int getOrgnization_id() {
                return orgnization_id;
            }

            public String getOut_order_no() {
                return out_order_no;
            }

            public String getPassword() {
                return password;
            }

            public String getPickup_id() {
                return pickup_id;
            }

            public String getPickup_token() {
                return pickup_token;
            }

            public int getState() {
                return state;
            }

            public String getTerminal_code() {
                return terminal_code;
            }

            public void setBooking_at(String booking_at) {
                this.booking_at = booking_at;
            }

            public void setBox_id(int box_id) {
                this.box_id = box_id;
            }

            public void setBox_type(int box_type) {
                this.box_type = box_type;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setDot_id(int dot_id) {
                this.dot_id = dot_id;
            }

            public void setExpried_at(String expried_at) {
                this.expried_at = expried_at;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }

            public void setOperator_id(int operator_id) {
                this.operator_id = operator_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrgnization_id(int orgnization_id) {
                this.orgnization_id = orgnization_id;
            }

            public void setOut_order_no(String out_order_no) {
                this.out_order_no = out_order_no;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPickup_id(String pickup_id) {
                this.pickup_id = pickup_id;
            }

            public void setPickup_token(String pickup_token) {
                this.pickup_token = pickup_token;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTerminal_code(String terminal_code) {
                this.terminal_code = terminal_code;
            }

            /**
             * Zero means no file descriptors are inside, and none of the fields is one.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Fixed write sequence that the Parcel constructor mirrors. For example, pickup_token
             * is the second value, and charge_fee is the last one, an int written after msisdn.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.operator_id);
                dest.writeString(this.pickup_token);
                dest.writeInt(this.dot_id);
                dest.writeString(this.order_id);
                dest.writeString(this.booking_at);
                dest.writeString(this.pickup_id);
                dest.writeInt(this.orgnization_id);
                dest.writeString(this.terminal_code);
                dest.writeInt(this.state);
                dest.writeInt(this.box_id);
                dest.writeInt(this.box_type);
                dest.writeInt(this.city_id);
                dest.writeString(this.item_id);
                dest.writeString(this.expried_at);
                dest.writeString(this.password);
                dest.writeString(this.out_order_no);
                dest.writeString(this.msisdn);
                dest.writeInt(this.charge_fee);
            }

            public OrderIdBean() {
            }

            /**
             * Reads in the same sequence. A field added to the class must go in at the same
             * position both here and in writeToParcel, or every later read picks up a neighbour's
             * value.
             */
            protected OrderIdBean(Parcel in) {
                this.operator_id = in.readInt();
                this.pickup_token = in.readString();
                this.dot_id = in.readInt();
                this.order_id = in.readString();
                this.booking_at = in.readString();
                this.pickup_id = in.readString();
                this.orgnization_id = in.readInt();
                this.terminal_code = in.readString();
                this.state = in.readInt();
                this.box_id = in.readInt();
                this.box_type = in.readInt();
                this.city_id = in.readInt();
                this.item_id = in.readString();
                this.expried_at = in.readString();
                this.password = in.readString();
                this.out_order_no = in.readString();
                this.msisdn = in.readString();
                this.charge_fee = in.readInt();
            }

            /**
             * readParcelable in DataBean's constructor looks up this field to rebuild the order.
             */
            public static final Parcelable.Creator<OrderIdBean> CREATOR = new Parcelable.Creator<OrderIdBean>() {
                @Override
                public OrderIdBean createFromParcel(Parcel source) {
                    return new OrderIdBean(source);
                }

                @Override
                public OrderIdBean[] newArray(int size) {
                    return new OrderIdBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the order's class name and then its fields, or a null marker when order_id is
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.order_id, flags);
        }

        public DataBean() {
        }

        /**
         * Uses OrderIdBean's class loader so readParcelable can resolve the class name written
         * above.
         */
        protected DataBean(Parcel in) {
            this.order_id = in.readParcelable(OrderIdBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the class name of data and then its contents, or a null marker when data is null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public RspSubscribeModel() {
    }

    /**
     * Reads data back with DataBean's class loader, which yields null if null was written.
     */
    protected RspSubscribeModel(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Entry point the framework uses to rebuild this response from a Parcel and to size arrays of
     * it.
     */
    public static final Parcelable.Creator<RspSubscribeModel> CREATOR = new Parcelable.Creator<RspSubscribeModel>() {
        @Override
        public RspSubscribeModel createFromParcel(Parcel source) {
            return new RspSubscribeModel(source);
        }

        @Override
        public RspSubscribeModel[] newArray(int size) {
            return new RspSubscribeModel[size];
        }
    };
}
