/*
 * Carries one page of booking records from a server response and lets the whole object tree pass
 * through Android Parcels. Writing flows downward: the outer object writes its DataBean, DataBean
 * writes two cursor strings and then the order list, and each OrdersBean writes its 23 fields one
 * after another. Reading follows the same path through the protected Parcel constructors, which
 * each class's CREATOR calls. A Parcel stores values without names, so every constructor must read
 * in exactly the order its writeToParcel wrote.
 */
package com.talrator.ebox.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Response type whose only own state is data. The getter and setter do no copying or checks, so
 * data may be null and callers share the same DataBean instance.
 */
public class RspBookingNotesModel extends BaseRsp implements Parcelable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results: the two cursors frame the page and orders holds its records.
     */
    public static class DataBean implements Parcelable {

        /**
         * Cursor strings are kept exactly as received. writeString and readString carry a null
         * through a parcel round trip as null.
         */
        private String previous_cursor;
        private String next_cursor;
        /**
         * The list is stored and returned by reference, so any change made through getOrders
         * appears in the next writeToParcel.
         */
        private List<OrdersBean> orders;

        public String getPrevious_cursor() {
            return previous_cursor;
        }

        public void setPrevious_cursor(String previous_cursor) {
            this.previous_cursor = previous_cursor;
        }

        public String getNext_cursor() {
            return next_cursor;
        }

        public void setNext_cursor(String next_cursor) {
            this.next_cursor = next_cursor;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        /**
         * One booking record with 8 int fields and 15 String fields, and every one of them is
         * written to the Parcel.
         */
        public static class OrdersBean implements Parcelable {

            private int operator_id;
            private int box_id;
            private String terminal_code;
            private String state_verbose;
            private int dot_id;
            private String order_id;
            private String booking_at;
            private String pickup_id;
            private int orgnization_id;
            private String out_order_no;
            private String msisdn;
            private int state;
            private String delivery_at;
            private int box_type;
            private int city_id;
            private String cancel_at;
            private String item_id;
            private String expried_at;
            private String terminal_name;
            private String box_code;
            private String box_name;
            private String rack_name;
            private int id;

            public String getBooking_at() {
                return booking_at;
            }

            public String getBox_code() {
                return box_code;
            }

            public int getBox_id() {
                return box_id;
            }

            public String getBox_name() {
                return box_name;
            }

            public int getBox_type() {
                return box_type;
            }

            public String getCancel_at() {
                return cancel_at;
            }

            public int getCity_id() {
                return city_id;
            }

            public String getDelivery_at() {
                return delivery_at;
            }

            public int getDot_id() {
                return dot_id;
            }

            public String getExpried_at() {
                return expried_at;
            }

            public int getId() {
                return id;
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

            public String getPickup_id() {
                return pickup_id;
            }

            public String getRack_name() {
                return rack_name;
            }

            public int getState() {
                return state;
            }

            public String getState_verbose() {
                return state_verbose;
            }

            public String getTerminal_code() {
                return terminal_code;
            }

            public String getTerminal_name() {
                return terminal_name;
            }

            public void setBooking_at(String booking_at) {
                this.booking_at = booking_at;
            }

            public void setBox_code(String box_code) {
                this.box_code = box_code;
            }

            public void setBox_id(int box_id) {
                this.box_id = box_id;
            }

            public void setBox_name(String box_name) {
                this.box_name = box_name;
            }

            public void setBox_type(int box_type) {
                this.box_type = box_type;
            }

            public void setCancel_at(String cancel_at) {
                this.cancel_at = cancel_at;
            }

            public void setCity_id(int city_id) {
                this.city_id = city_id;
            }

            public void setDelivery_at(String delivery_at) {
                this.delivery_at = delivery_at;
            }

            public void setDot_id(int dot_id) {
                this.dot_id = dot_id;
            }

            public void setExpried_at(String expried_at) {
                this.expried_at = expried_at;
            }

            public void setId(int id) {
                this.id = id;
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

            public void setPickup_id(String pickup_id) {
                this.pickup_id = pickup_id;
            }

            public void setRack_name(String rack_name) {
                this.rack_name = rack_name;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setState_verbose(String state_verbose) {
                this.state_verbose = state_verbose;
            }

            public void setTerminal_code(String terminal_code) {
                this.terminal_code = terminal_code;
            }

            public void setTerminal_name(String terminal_name) {
                this.terminal_name = terminal_name;
            }

            /**
             * Returning zero tells the framework that no file descriptors are inside, and none of
             * the fields holds one.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes ints and strings in a fixed sequence that the Parcel constructor below
             * replays. For example, operator_id goes first as an int, terminal_code follows as a
             * string, and id closes the record as an int. Adding, removing or moving a line here
             * without the same change in the constructor shifts every later read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.operator_id);
                dest.writeString(this.terminal_code);
                dest.writeString(this.state_verbose);
                dest.writeInt(this.dot_id);
                dest.writeString(this.order_id);
                dest.writeString(this.booking_at);
                dest.writeString(this.pickup_id);
                dest.writeInt(this.orgnization_id);
                dest.writeString(this.out_order_no);
                dest.writeString(this.msisdn);
                dest.writeInt(this.state);
                dest.writeInt(this.box_id);
                dest.writeString(this.delivery_at);
                dest.writeInt(this.box_type);
                dest.writeInt(this.city_id);
                dest.writeString(this.cancel_at);
                dest.writeString(this.item_id);
                dest.writeString(this.expried_at);
                dest.writeString(this.terminal_name);
                dest.writeString(this.box_code);
                dest.writeString(this.box_name);
                dest.writeString(this.rack_name);
                dest.writeInt(this.id);
            }

            public OrdersBean() {
            }

            /**
             * Reads back in the writeToParcel order. If the two drifted apart, for example with
             * box_id read before state, each field would get the other's value and nothing would
             * fail, because both are ints.
             */
            protected OrdersBean(Parcel in) {
                this.operator_id = in.readInt();
                this.terminal_code = in.readString();
                this.state_verbose = in.readString();
                this.dot_id = in.readInt();
                this.order_id = in.readString();
                this.booking_at = in.readString();
                this.pickup_id = in.readString();
                this.orgnization_id = in.readInt();
                this.out_order_no = in.readString();
                this.msisdn = in.readString();
                this.state = in.readInt();
                this.box_id = in.readInt();
                this.delivery_at = in.readString();
                this.box_type = in.readInt();
                this.city_id = in.readInt();
                this.cancel_at = in.readString();
                this.item_id = in.readString();
                this.expried_at = in.readString();
                this.terminal_name = in.readString();
                this.box_code = in.readString();
                this.box_name = in.readString();
                this.rack_name = in.readString();
                this.id = in.readInt();
            }

            /**
             * Parcel reading code finds this public static CREATOR field by name, and that is how
             * readList below rebuilds each OrdersBean.
             */
            public static final Creator<OrdersBean> CREATOR = new Creator<OrdersBean>() {
                @Override
                public OrdersBean createFromParcel(Parcel source) {
                    return new OrdersBean(source);
                }

                @Override
                public OrdersBean[] newArray(int size) {
                    return new OrdersBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes previous_cursor, then next_cursor, then the list. writeList tags each element
         * with its class so the element can be rebuilt later.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.previous_cursor);
            dest.writeString(this.next_cursor);
            dest.writeList(this.orders);
        }

        public DataBean() {
        }

        /**
         * The list is created before readList fills it, so after a round trip orders is never
         * null, and a list that was null comes back empty. The OrdersBean class loader lets the
         * tagged elements resolve back to OrdersBean.
         */
        protected DataBean(Parcel in) {
            this.previous_cursor = in.readString();
            this.next_cursor = in.readString();
            this.orders = new ArrayList<OrdersBean>();
            in.readList(this.orders, OrdersBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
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
     * Writes the class name of data and then its fields, or a null marker when data is null, which
     * readParcelable turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public RspBookingNotesModel() {
    }

    /**
     * Needs DataBean's class loader to resolve the class name that writeParcelable stored.
     */
    protected RspBookingNotesModel(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Entry point the framework uses to rebuild this response from a Parcel and to size arrays of
     * it.
     */
    public static final Creator<RspBookingNotesModel> CREATOR = new Creator<RspBookingNotesModel>() {
        @Override
        public RspBookingNotesModel createFromParcel(Parcel source) {
            return new RspBookingNotesModel(source);
        }

        @Override
        public RspBookingNotesModel[] newArray(int size) {
            return new RspBookingNotesModel[size];
        }
    };
}
