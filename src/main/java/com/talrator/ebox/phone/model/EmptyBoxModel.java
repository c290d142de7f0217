/*
 * Carries a list of terminal records, each with per-size box counts, a location block and status
 * ints, and lets the whole tree cross Android Parcel boundaries. Every level implements
 * Parcelable. The outer model writes its list with writeList, each DataEntity writes its scalars
 * and nests BoxEntity and GeoEntity with writeParcelable, and BoxEntity nests four size entities
 * of identical shape. Each protected Parcel constructor reads fields in exactly the order its
 * writeToParcel wrote them, and each static CREATOR is what Parcel calls to rebuild that level, so
 * a writer, its reader and its CREATOR must change together.
 */
package com.talrator.ebox.phone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talrator.ebox.phone.network.BaseRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the data list to whatever BaseRsp holds. Only data is parceled: any fields BaseRsp defines
 * are neither written by writeToParcel nor restored by the Parcel constructor.
 */
public class EmptyBoxModel extends BaseRsp implements Parcelable{

    /**
     * Stays null after the no-arg constructor until setData is called. After a parcel round trip
     * it is never null, because the Parcel constructor creates an ArrayList before reading into
     * it.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Leaves data null. The Parcel constructor below is a separate path, reached through CREATOR.
     */
    public EmptyBoxModel() {
    }

    /**
     * One terminal entry. Its parcel layout is, in order: is_followed, box, terminal_addr,
     * terminal_name, terminal_code, is_booking, terminal_status, geo. This differs from the field
     * declaration order, so a new field must be added at the same position in both writeToParcel
     * and the Parcel constructor, or every later value is read into the wrong field.
     */
    public static class DataEntity implements Parcelable {

        private BoxEntity box;
        /**
         * An int, not a boolean, and the first value DataEntity writes to a parcel.
         */
        private int is_followed;
        private GeoEntity geo;
        private String terminal_addr;
        private String terminal_name;
        private String terminal_code;

        /**
         * Public fields with no accessors. They are still parceled, after terminal_code and before
         * geo.
         */
        public int is_booking;
        public int terminal_status;

        public BoxEntity getBox() {
            return box;
        }

        public void setBox(BoxEntity box) {
            this.box = box;
        }

        public int getIs_followed() {
            return is_followed;
        }

        public void setIs_followed(int is_followed) {
            this.is_followed = is_followed;
        }

        public GeoEntity getGeo() {
            return geo;
        }

        public void setGeo(GeoEntity geo) {
            this.geo = geo;
        }

        public String getTerminal_addr() {
            return terminal_addr;
        }

        public void setTerminal_addr(String terminal_addr) {
            this.terminal_addr = terminal_addr;
        }

        public String getTerminal_name() {
            return terminal_name;
        }

        public void setTerminal_name(String terminal_name) {
            this.terminal_name = terminal_name;
        }

        public String getTerminal_code() {
            return terminal_code;
        }

        public void setTerminal_code(String terminal_code) {
            this.terminal_code = terminal_code;
        }

        /**
         * Groups one count entity per box size. The four nested classes share the same fields and
         * parcel layout: a name string, a count int and a slug string. They are still distinct
         * types, so each is read back through its own class loader and CREATOR.
         */
        public static class BoxEntity implements Parcelable {

            /**
             * Any size may be null. writeParcelable records a null marker for it and
             * readParcelable returns null for that marker, so a missing size comes back as null
             * after the round trip.
             */
            private SmallEntity small;
            private MiddleEntity middle;
            private MicroEntity micro;
            private BigEntity big;

            public SmallEntity getSmall() {
                return small;
            }

            public void setSmall(SmallEntity small) {
                this.small = small;
            }

            public MiddleEntity getMiddle() {
                return middle;
            }

            public void setMiddle(MiddleEntity middle) {
                this.middle = middle;
            }

            public MicroEntity getMicro() {
                return micro;
            }

            public void setMicro(MicroEntity micro) {
                this.micro = micro;
            }

            public BigEntity getBig() {
                return big;
            }

            public void setBig(BigEntity big) {
                this.big = big;
            }

            /**
             * Parcel layout is box_type_name, box_count, box_type_slug. The Parcel constructor of
             * this class reads them back in that same order.
             */
            public static class SmallEntity  implements Parcelable{

                private String box_type_name;
                private int box_count;
                private String box_type_slug;

                public String getBox_type_name() {
                    return box_type_name;
                }

                public void setBox_type_name(String box_type_name) {
                    this.box_type_name = box_type_name;
                }

                public int getBox_count() {
                    return box_count;
                }

                public void setBox_count(int box_count) {
                    this.box_count = box_count;
                }

                public String getBox_type_slug() {
                    return box_type_slug;
                }

                public void setBox_type_slug(String box_type_slug) {
                    this.box_type_slug = box_type_slug;
                }

                /**
                 * Returns 0 because no field is a file descriptor. The same holds for every
                 * describeContents in this tree.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.box_type_name);
                    dest.writeInt(this.box_count);
                    dest.writeString(this.box_type_slug);
                }

                public SmallEntity() {
                }

                /**
                 * Protected, so outside code rebuilds instances through CREATOR. The reads must
                 * match writeToParcel one for one. Swapping box_count with either string read
                 * would pair values with the wrong fields or fail when the parcel is read.
                 */
                protected SmallEntity(Parcel in) {
                    this.box_type_name = in.readString();
                    this.box_count = in.readInt();
                    this.box_type_slug = in.readString();
                }

                /**
                 * Parcel.readParcelable looks up this static field by name to rebuild a
                 * SmallEntity. newArray returns an array of the requested size whose slots are all
                 * null.
                 */
                public static final Parcelable.Creator<SmallEntity> CREATOR = new Parcelable.Creator<SmallEntity>() {
                    @Override
                    public SmallEntity createFromParcel(Parcel source) {
                        return new SmallEntity(source);
                    }

                    @Override
                    public SmallEntity[] newArray(int size) {
                        return new SmallEntity[size];
                    }
                };
            }

            /**
             * Same three-field layout as SmallEntity. A change to the fields or their order in one
             * size class is not carried over to the other three.
             */
            public static class MiddleEntity implements Parcelable{

                private String box_type_name;
                private int box_count;
                private String box_type_slug;

                public String getBox_type_name() {
                    return box_type_name;
                }

                public void setBox_type_name(String box_type_name) {
                    this.box_type_name = box_type_name;
                }

                public int getBox_count() {
                    return box_count;
                }

                public void setBox_count(int box_count) {
                    this.box_count = box_count;
                }

                public String getBox_type_slug() {
                    return box_type_slug;
                }

                public void setBox_type_slug(String box_type_slug) {
                    this.box_type_slug = box_type_slug;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.box_type_name);
                    dest.writeInt(this.box_count);
                    dest.writeString(this.box_type_slug);
                }

                public MiddleEntity() {
                }

                protected MiddleEntity(Parcel in) {
                    this.box_type_name = in.readString();
                    this.box_count = in.readInt();
                    this.box_type_slug = in.readString();
                }

                public static final Parcelable.Creator<MiddleEntity> CREATOR = new Parcelable.Creator<MiddleEntity>() {
                    @Override
                    public MiddleEntity createFromParcel(Parcel source) {
                        return new MiddleEntity(source);
                    }

                    @Override
                    public MiddleEntity[] newArray(int size) {
                        return new MiddleEntity[size];
                    }
                };
            }

            /**
             * Written third by BoxEntity, after middle and before big, although its field is
             * declared after middle.
             */
            public static class MicroEntity implements Parcelable{

                private String box_type_name;
                private int box_count;
                private String box_type_slug;

                public String getBox_type_name() {
                    return box_type_name;
                }

                public void setBox_type_name(String box_type_name) {
                    this.box_type_name = box_type_name;
                }

                public int getBox_count() {
                    return box_count;
                }

                public void setBox_count(int box_count) {
                    this.box_count = box_count;
                }

                public String getBox_type_slug() {
                    return box_type_slug;
                }

                public void setBox_type_slug(String box_type_slug) {
                    this.box_type_slug = box_type_slug;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.box_type_name);
                    dest.writeInt(this.box_count);
                    dest.writeString(this.box_type_slug);
                }

                public MicroEntity() {
                }

                protected MicroEntity(Parcel in) {
                    this.box_type_name = in.readString();
                    this.box_count = in.readInt();
                    this.box_type_slug = in.readString();
                }

                public static final Parcelable.Creator<MicroEntity> CREATOR = new Parcelable.Creator<MicroEntity>() {
                    @Override
                    public MicroEntity createFromParcel(Parcel source) {
                        return new MicroEntity(source);
                    }

                    @Override
                    public MicroEntity[] newArray(int size) {
                        return new MicroEntity[size];
                    }
                };
            }

            /**
             * Written last by BoxEntity, so its Parcel constructor runs after the other three
             * sizes have been read.
             */
            public static class BigEntity implements Parcelable{

                private String box_type_name;
                private int box_count;
                private String box_type_slug;

                public String getBox_type_name() {
                    return box_type_name;
                }

                public void setBox_type_name(String box_type_name) {
                    this.box_type_name = box_type_name;
                }

                public int getBox_count() {
                    return box_count;
                }

                public void setBox_count(int box_count) {
                    this.box_count = box_count;
                }

                public String getBox_type_slug() {
                    return box_type_slug;
                }

                public void setBox_type_slug(String box_type_slug) {
                    this.box_type_slug = box_type_slug;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.box_type_name);
                    dest.writeInt(this.box_count);
                    dest.writeString(this.box_type_slug);
                }

                public BigEntity() {
                }

                protected BigEntity(Parcel in) {
                    this.box_type_name = in.readString();
                    this.box_count = in.readInt();
                    this.box_type_slug = in.readString();
                }

                public static final Parcelable.Creator<BigEntity> CREATOR = new Parcelable.Creator<BigEntity>() {
                    @Override
                    public BigEntity createFromParcel(Parcel source) {
                        return new BigEntity(source);
                    }

                    @Override
                    public BigEntity[] newArray(int size) {
                        return new BigEntity[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the four sizes in the fixed order small, middle, micro, big, passing flags
             * through to each. The Parcel constructor must read them in this same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.small, flags);
                dest.writeParcelable(this.middle, flags);
                dest.writeParcelable(this.micro, flags);
                dest.writeParcelable(this.big, flags);
            }

            public BoxEntity() {
            }

            /**
             * Each readParcelable gets the class loader of the expected size class so that the
             * class name stored in the parcel can be resolved. That stored name decides which
             * CREATOR builds the object.
             */
            protected BoxEntity(Parcel in) {
                this.small = in.readParcelable(SmallEntity.class.getClassLoader());
                this.middle = in.readParcelable(MiddleEntity.class.getClassLoader());
                this.micro = in.readParcelable(MicroEntity.class.getClassLoader());
                this.big = in.readParcelable(BigEntity.class.getClassLoader());
            }

            public static final Parcelable.Creator<BoxEntity> CREATOR = new Parcelable.Creator<BoxEntity>() {
                @Override
                public BoxEntity createFromParcel(Parcel source) {
                    return new BoxEntity(source);
                }

                @Override
                public BoxEntity[] newArray(int size) {
                    return new BoxEntity[size];
                }
            };
        }

        /**
         * Location record for a terminal: integer ids with their name strings, timestamps kept as
         * strings, and geo as a list of Double values. Nothing here parses the timestamps or
         * checks the coordinates.
         */
        public static class GeoEntity implements Parcelable{

            private int province;
            private int city;
            private String rname;
            private int region;
            private int terminal_id;
            private String updated_at;
            private String terminal_code;
            private String cname;
            private String pname;
            private String _id;
            private String created_at;
            /**
             * Written with writeList, so each Double is tagged on its own. A null list is written
             * as a size of -1 and read back as an empty ArrayList, not null. For example, a
             * two-element list comes back as two Doubles in the same order.
             */
            private List<Double> geo;

            public int getProvince() {
                return province;
            }

            public void setProvince(int province) {
                this.province = province;
            }

            public int getCity() {
                return city;
            }

            public void setCity(int city) {
                this.city = city;
            }

            public String getRname() {
                return rname;
            }

            public void setRname(String rname) {
                this.rname = rname;
            }

            public int getRegion() {
                return region;
            }

            public void setRegion(int region) {
                this.region = region;
            }

            public int getTerminal_id() {
                return terminal_id;
            }

            public void setTerminal_id(int terminal_id) {
                this.terminal_id = terminal_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getTerminal_code() {
                return terminal_code;
            }

            public void setTerminal_code(String terminal_code) {
                this.terminal_code = terminal_code;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public List<Double> getGeo() {
                return geo;
            }

            public void setGeo(List<Double> geo) {
                this.geo = geo;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is province, city, rname, region, terminal_id, updated_at, terminal_code,
                // cname, pname, _id, created_at, geo. The Parcel constructor mirrors it one to
                // one, with geo read last.
                dest.writeInt(this.province);
                dest.writeInt(this.city);
                dest.writeString(this.rname);
                dest.writeInt(this.region);
                dest.writeInt(this.terminal_id);
                dest.writeString(this.updated_at);
                dest.writeString(this.terminal_code);
                dest.writeString(this.cname);
                dest.writeString(this.pname);
                dest.writeString(this._id);
                dest.writeString(this.created_at);
                dest.writeList(this.geo);
            }

            public GeoEntity() {
            }

            protected GeoEntity(Parcel in) {
                this.province = in.readInt();
                this.city = in.readInt();
                this.rname = in.readString();
                this.region = in.readInt();
                this.terminal_id = in.readInt();
                this.updated_at = in.readString();
                this.terminal_code = in.readString();
                this.cname = in.readString();
                this.pname = in.readString();
                this._id = in.readString();
                this.created_at = in.readString();
                // readList appends into the list it is given, so the list must exist first. Any
                // previous geo value is replaced rather than merged.
                this.geo = new ArrayList<Double>();
                in.readList(this.geo, Double.class.getClassLoader());
            }

            public static final Parcelable.Creator<GeoEntity> CREATOR = new Parcelable.Creator<GeoEntity>() {
                @Override
                public GeoEntity createFromParcel(Parcel source) {
                    return new GeoEntity(source);
                }

                @Override
                public GeoEntity[] newArray(int size) {
                    return new GeoEntity[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.is_followed);
            // box and geo go through writeParcelable, which stores the class name before the
            // contents. A null box or geo is written as a null marker and read back as null.
            dest.writeParcelable(this.box, flags);
            dest.writeString(this.terminal_addr);
            dest.writeString(this.terminal_name);
            dest.writeString(this.terminal_code);
            dest.writeInt(this.is_booking);
            dest.writeInt(this.terminal_status);
            dest.writeParcelable(this.geo, flags);
        }

        public DataEntity() {
        }

        protected DataEntity(Parcel in) {
            this.is_followed = in.readInt();
            // The class loaders of BoxEntity and GeoEntity let readParcelable resolve the nested
            // class names that writeToParcel stored.
            this.box = in.readParcelable(BoxEntity.class.getClassLoader());
            this.terminal_addr = in.readString();
            this.terminal_name = in.readString();
            this.terminal_code = in.readString();
            this.is_booking = in.readInt();
            this.terminal_status = in.readInt();
            this.geo = in.readParcelable(GeoEntity.class.getClassLoader());
        }

        /**
         * The unqualified Creator resolves to Parcelable.Creator through the implemented
         * interface. EmptyBoxModel's readList uses it to rebuild each DataEntity in the list.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel source) {
                return new DataEntity(source);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the list size and then each DataEntity through writeValue, which tags
        // it as a Parcelable and records its class name. A null data list is written as a size of
        // -1.
        dest.writeList(this.data);
    }

    protected EmptyBoxModel(Parcel in) {
        // Starting from an empty ArrayList means data is never null after unparceling. A list
        // written as null reads back empty, and a list of three entries reads back as three new
        // DataEntity objects built by DataEntity.CREATOR.
        this.data = new ArrayList<DataEntity>();
        in.readList(this.data, DataEntity.class.getClassLoader());
    }

    /**
     * Parcel uses this entry point to rebuild an EmptyBoxModel. newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Parcelable.Creator<EmptyBoxModel> CREATOR = new Parcelable.Creator<EmptyBoxModel>() {
        @Override
        public EmptyBoxModel createFromParcel(Parcel source) {
            return new EmptyBoxModel(source);
        }

        @Override
        public EmptyBoxModel[] newArray(int size) {
            return new EmptyBoxModel[size];
        }
    };
}
