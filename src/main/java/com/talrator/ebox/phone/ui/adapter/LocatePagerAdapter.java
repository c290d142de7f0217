/*
 * Pages through terminals that have two-value coordinates, inflating one item_empty_box page per
 * terminal with its name, follow state, free counts for four box sizes and an action button.
 * setItems filters the list, and notifyDataSetChanged arms a counter so getItemPosition forces
 * pages to rebuild. The mode picks the button: a guide button hands the coordinates to the
 * LocationCallback and shows the distance from myLocation, and a booking button opens
 * BookingActivity. Tapping the follow area calls toggleFollow, whose network reply flips the
 * cached flag, refreshes the pages and reports the index to the listener. setMyLocation and
 * setMode only affect pages built after they are called.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.util.NumberUtil;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.emptybox.LocationCallback;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.impl.BookingActivity;

import java.util.ArrayList;
import java.util.List;

public class LocatePagerAdapter extends PagerAdapter {
    /**
     * Values for mode. In MODE_DEFAULT a followed terminal gets the booking button and an
     * unfollowed one the guide button, while MODE_NEARBY always gets the guide button.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NEARBY = 1;
    private static final String TAG = "LocatePagerAdapter";
    private Context context;
    private List<EmptyBoxModel.DataEntity> items;
    private LocationCallback listener;
    private int mode = MODE_DEFAULT;//分别代表预约、导航
    /**
     * Read only when a guide button is bound; while it is null, no distance is computed.
     */
    private MyLocationData myLocation;
    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE;
     * notifyDataSetChanged sets it.
     */
    private int pendingRefreshCount = 0;
    /**
     * Item count at the previous refresh, which bounds how many pages the pager may still hold.
     */
    private int lastRefreshCount = 0;


    public LocatePagerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated View itself, because instantiateItem returns it, so an
        // identity comparison matches them.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create the page, so changed data such as
        // follow state is rebound. The counter is set on each refresh to the larger of the old and
        // new item counts and limits how many calls return it.
        if (pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A fresh view is inflated for every page, so nothing such as the white text colour set
        // for empty sizes carries over from another page.
        final EmptyBoxModel.DataEntity dataEntity = items.get(position);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_empty_box, null);
        ((TextView) view.findViewById(R.id.txt_terminal_name)).setText(dataEntity.getTerminal_name());
        TextView txtDistance = (TextView) view.findViewById(R.id.txt_distance);
        ((ImageView) view.findViewById(R.id.img_rate_status)).setImageResource(dataEntity.getIs_followed() == 1 ? R.drawable.followed : R.drawable.unfollowed);
        ((TextView) view.findViewById(R.id.txt_rate_status)).setText(dataEntity.getIs_followed() == 1 ? R.string.rated : R.string.unrated);
        //获取控件
        EmptyBoxModel.DataEntity.BoxEntity box = dataEntity.getBox();
        TextView txtBigBox = (TextView) view.findViewById(R.id.box_big);
        TextView txtMiddleBox = (TextView) view.findViewById(R.id.box_middle);
        TextView txtSmallBox = (TextView) view.findViewById(R.id.box_small);
        TextView txtMiniBox = (TextView) view.findViewById(R.id.box_micro);
        // A size counts as free only when the box data, that size's entry and a positive count all
        // exist. Otherwise the cell shows 0 on the full background; for example, a null middle
        // entry gives 0.
        if (box != null && box.getBig() != null && box.getBig().getBox_count() > 0) {
            txtBigBox.setBackgroundResource(R.drawable.bg_item_box_free);
            txtBigBox.setText(String.valueOf(box.getBig().getBox_count()));

        } else {
            txtBigBox.setBackgroundResource(R.drawable.bg_item_box_full);
            txtBigBox.setTextColor(context.getResources().getColor(R.color.white));
            txtBigBox.setText("0");

        }
        if (box != null && box.getMiddle() != null && box.getMiddle().getBox_count() > 0) {
            txtMiddleBox.setBackgroundResource(R.drawable.bg_item_box_free);
            txtMiddleBox.setText(String.valueOf(box.getMiddle().getBox_count()));
        } else {
            txtMiddleBox.setBackgroundResource(R.drawable.bg_item_box_full);
            txtMiddleBox.setTextColor(context.getResources().getColor(R.color.white));
            txtMiddleBox.setText("0");

        }
        if (box != null && box.getSmall() != null && box.getSmall().getBox_count() > 0) {
            txtSmallBox.setBackgroundResource(R.drawable.bg_item_box_free);
            txtSmallBox.setText(String.valueOf(box.getSmall().getBox_count()));

        } else {
            txtSmallBox.setBackgroundResource(R.drawable.bg_item_box_full);
            txtSmallBox.setTextColor(context.getResources().getColor(R.color.white));
            txtSmallBox.setText("0");

        }
        if (box != null && box.getMicro() != null && box.getMicro().getBox_count() > 0) {
            txtMiniBox.setBackgroundResource(R.drawable.bg_item_box_free);
            txtMiniBox.setText(String.valueOf(box.getMicro().getBox_count()));

        } else {
            txtMiniBox.setBackgroundResource(R.drawable.bg_item_box_full);
            txtMiniBox.setTextColor(context.getResources().getColor(R.color.white));
            txtMiniBox.setText("0");

        }

        LinearLayout llRate = (LinearLayout) view.findViewById(R.id.ll_rate);
        llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dataEntity's flag is read at tap time, so a flag changed by toggleFollow on this
                // same object decides whether the tap follows or unfollows.
                toggleFollow(position, dataEntity.getIs_followed() == 1 ? true : false, dataEntity.getTerminal_code());
            }
        });

        TextView textBeginSubscribe = (TextView) view.findViewById(R.id.txt_begin_subscribe);

        if (mode == MODE_NEARBY) {//导航
            bindGuideButton(txtDistance, textBeginSubscribe, dataEntity);

        } else if (mode == MODE_DEFAULT) {//预约
            // An is_followed value other than 0 or 1 binds neither button.
            if (dataEntity.getIs_followed() == 1) {//如果已关注
                bindSubscribeButton(txtDistance, textBeginSubscribe, dataEntity);
            } else if (dataEntity.getIs_followed() == 0) {
                bindGuideButton(txtDistance, textBeginSubscribe, dataEntity);


            }
        }
        // The adapter must add the page to the container itself; destroyItem removes it again.
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: going from 5 items to 3 sets the counter to 5 and lastRefreshCount to 3, so up
        // to five pages held from the old set can each be told to rebuild.
        pendingRefreshCount = Math.max(getCount(), lastRefreshCount);
        lastRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns the live list, not a copy; changes made through it show in the pager only after
     * notifyDataSetChanged.
     */
    public List<EmptyBoxModel.DataEntity> getItems() {
        return items;
    }

    public void setMyLocation(MyLocationData myLocation) {
        this.myLocation = myLocation;
    }

    public void bindGuideButton(TextView txtDistance, TextView textBeginSubscribe, final EmptyBoxModel.DataEntity dataEntity) {
        Drawable rate_drawable = context.getResources().getDrawable(R.drawable.guide);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's minimum size first.
        rate_drawable.setBounds(0, 0, rate_drawable.getMinimumWidth(), rate_drawable.getMinimumHeight());
        textBeginSubscribe.setCompoundDrawables(null, rate_drawable, null, null);
        textBeginSubscribe.setText(R.string.begin_guide);

        textBeginSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EmptyBoxModel.DataEntity.GeoEntity geoEntity = dataEntity.getGeo();

                if (geoEntity != null && geoEntity.getGeo() != null && geoEntity.getGeo().size() == 2) {
                    // Index 0 is longitude and index 1 latitude. A zero in either counts as not
                    // yet collected and shows a toast instead of calling the listener.
                    if (geoEntity.getGeo().get(0) == 0 || geoEntity.getGeo().get(1) == 0) {
                        ToastUtil.showToast("该终端信息尚未被采集");
                    } else {
                        List<Double> coordinates = geoEntity.getGeo();
                        double longitude = coordinates.get(0);
                        double latitude = coordinates.get(1);
                        if (listener != null) {
                            listener.onLocated(longitude, latitude, dataEntity.getTerminal_addr());
                        }
                    }
                } else {
                    ToastUtil.showToast("该终端信息尚未被采集");


                }

            }
        });

        //测试距离
        Logger.info("LocatePagerAdapter距离");
        EmptyBoxModel.DataEntity.GeoEntity geo_itme = dataEntity.getGeo();

        // Distance is computed only when a location is known; otherwise txtDistance is left as it
        // is.
        if (null != dataEntity.getGeo() && null != myLocation) {
            // LatLng takes latitude first, hence index 1 and then index 0. Both exist because
            // setItems drops entries without exactly two values.
            LatLng geoLat = new LatLng((Double) geo_itme.getGeo().get(1), (Double) geo_itme.getGeo().get(0));
            double dis = DistanceUtil.getDistance(new LatLng(myLocation.latitude, myLocation.longitude), geoLat);
            String disStr;//相隔距离
            // Above 1000 m the distance is formatted in km, so 2500 m becomes formatDouble(2.5)
            // plus " km". Between 0 and 1000 the metres are truncated, so 350.8 gives "350 m".
            if (dis > 1000) {
                disStr = NumberUtil.formatDouble(dis / 1000) + " km";
            } else if (dis > 0 && dis < 1000) {

                disStr = (int) dis + " m";

            } else {
                disStr = "";
            }

            txtDistance.setVisibility(View.VISIBLE);
            txtDistance.setText(disStr);
            Logger.info("LocatePagerAdapter距离" + disStr);

        }

    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public void setItems(List<EmptyBoxModel.DataEntity> items) {
        this.items.clear();
        for (EmptyBoxModel.DataEntity item : items) {
            // Entries with missing geo data or without exactly two values are dropped, so pages
            // can read both coordinates directly. An empty input leaves an empty pager.
            if (item.getGeo() == null || item.getGeo().getGeo() == null || item.getGeo().getGeo().size() != 2) {
                continue;
            } else {
                this.items.add(item);
            }
        }
        // The refresh runs after the list is rebuilt, so getCount and the rebuild counter see the
        // new size.
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();

    }

    public void bindSubscribeButton(TextView txtDistance, TextView textBeginSubscribe, final EmptyBoxModel.DataEntity dataEntity) {
        Drawable subscribe_drawable = context.getResources().getDrawable(R.drawable.my_booking);
        subscribe_drawable.setBounds(0, 0, subscribe_drawable.getMinimumWidth(), subscribe_drawable.getMinimumHeight());
        textBeginSubscribe.setCompoundDrawables(null, subscribe_drawable, null, null);
        textBeginSubscribe.setText(R.string.begin_subscribe);

        txtDistance.setVisibility(View.GONE);//如果是预约状态,不应该显示距离
        textBeginSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BookingActivity.class);
                Bundle bundle = new Bundle();
                // The whole entity travels to BookingActivity as a Parcelable under the key
                // emptyboxmodel, and the receiving screen must read it with the same key.
                bundle.putParcelable("emptyboxmodel", dataEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    public void toggleFollow(final int position, final boolean isFollowed, final String terminal_code) {
        RequestParams params = new RequestParams();
        // isFollowed is the state before the tap, so a followed terminal sends unfollow and an
        // unfollowed one sends follow.
        params.put("action", isFollowed ? "unfollow" : "follow");
        params.put("terminal_code", terminal_code);
        NetClient.followTerminal(context, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                BaseRsp baseRsp = result.parse(BaseRsp.class);
                // A reply that cannot be parsed counts as a failure and leaves the cached flag
                // unchanged.
                if (baseRsp == null) {
                    ToastUtil.showToast(isFollowed ? R.string.unfollow_terminal_fail : R.string.follow_terminal_fail);
                    return;
                }
                if (baseRsp.getStatus() == ErrorCode.Code_Success) {
                    // Flips the cached flag and refreshes, so the page is re-created with the new
                    // state and button. The item is looked up again by terminal code.
                    int index = -1;
                    // Matching by terminal code keeps the update on the right entry if the list
                    // was replaced while the request was pending. A terminal no longer in the list
                    // is skipped, but the success toast still shows.
                    for (int i = 0; i < items.size(); i++) {
                        if (terminal_code != null && terminal_code.equals(items.get(i).getTerminal_code())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        items.get(index).setIs_followed(isFollowed ? 0 : 1);
                        notifyDataSetChanged();
                        if (listener != null) {
                            // The listener is told through onFollowChanged with the current position.
                            listener.onFollowChanged(index);
                        }
                    }
                    ToastUtil.showToast(isFollowed ? R.string.unfollow_terminal_success : R.string.follow_terminal_success);

                } else {
                    ToastUtil.showToast(isFollowed ? R.string.unfollow_terminal_fail : R.string.follow_terminal_fail);

                }


            }
        });

    }
}
