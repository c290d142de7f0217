/*
 * Binds terminal rows from EmptyBoxModel.DataEntity items appended through addDataWithLocation.
 * Each row shows the name, the follow state, free box counts for four sizes, a booking entry and
 * an error icon. Tapping the follow area calls toggleFollow, which posts a follow or unfollow
 * request through NetClient.followTerminal. On a success status it passes the row position to the
 * LocationCallback set by setFollowListener. Tapping the booking entry opens BookingActivity with
 * the row's item when its is_booking is 1.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.ResponseResult;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.baidu.mapapi.map.MyLocationData;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.emptybox.LocationCallback;
import com.talrator.ebox.phone.model.AppConfigModel;
import com.talrator.ebox.phone.model.EmptyBoxModel;
import com.talrator.ebox.phone.network.BaseRsp;
import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.network.ErrorCode;
import com.talrator.ebox.phone.utils.ToastUtil;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.view.impl.BookingActivity;

import java.util.List;

public class TerminalSearchAdapter extends BaseContextAdapter<EmptyBoxModel.DataEntity> {

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private Context mContext;
    private LocationCallback followListener;
    /**
     * Set by addDataWithLocation each time data is appended, replacing the previous location.
     */
    private MyLocationData location;

    public TerminalSearchAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows carry their ViewHolder in the view tag, so ButterKnife binding runs only
        // when a row is first inflated.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_box, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EmptyBoxModel.DataEntity item = items.get(position);
        holder.txtTerminalName.setText(item.getTerminal_name());
        // Only is_followed == 1 counts as followed; 0 or any other value shows the unfollowed icon
        // and text.
        holder.imgRateStatus.setImageResource(item.getIs_followed() == 1 ? R.drawable.followed : R.drawable.unfollowed);
        holder.txtRateStatus.setText(item.getIs_followed() == 1 ? R.string.rated : R.string.unrated);

        EmptyBoxModel.DataEntity.BoxEntity box = item.getBox();

        // Each box size is styled on its own. A count above zero, such as 3, shows "3" in green on
        // the free background. A null box, a null size entry, or a count of 0 or less shows "0" in
        // white on the full background. Both branches set background, text and color because a
        // recycled row may still carry the other style.
        if (box != null && box.getBig() != null && box.getBig().getBox_count() > 0) {
            holder.boxBig.setBackgroundResource(R.drawable.icon_box_free);
            holder.boxBig.setText(box.getBig().getBox_count() + "");
            holder.boxBig.setTextColor(mContext.getResources().getColor(R.color.box_green));
        } else {
            holder.boxBig.setBackgroundResource(R.drawable.bg_item_box_full);
            holder.boxBig.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.boxBig.setText("0");
        }

        if (box != null && box.getMiddle() != null && box.getMiddle().getBox_count() > 0) {
            holder.boxMiddle.setBackgroundResource(R.drawable.icon_box_free);
            holder.boxMiddle.setText(box.getMiddle().getBox_count() + "");
            holder.boxMiddle.setTextColor(mContext.getResources().getColor(R.color.box_green));
        } else {
            holder.boxMiddle.setBackgroundResource(R.drawable.bg_item_box_full);
            holder.boxMiddle.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.boxMiddle.setText("0");
        }

        if (box != null && box.getSmall() != null && box.getSmall().getBox_count() > 0) {
            holder.boxSmall.setBackgroundResource(R.drawable.icon_box_free);
            holder.boxSmall.setText(box.getSmall().getBox_count() + "");
            holder.boxSmall.setTextColor(mContext.getResources().getColor(R.color.box_green));
        } else {
            holder.boxSmall.setBackgroundResource(R.drawable.bg_item_box_full);
            holder.boxSmall.setText("0");
            holder.boxSmall.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        if (box != null && box.getMicro() != null && box.getMicro().getBox_count() > 0) {
            holder.boxMicro.setBackgroundResource(R.drawable.icon_box_free);
            holder.boxMicro.setText(box.getMicro().getBox_count() + "");
            holder.boxMicro.setTextColor(mContext.getResources().getColor(R.color.box_green));
        } else {

            holder.boxMicro.setBackgroundResource(R.drawable.bg_item_box_full);
            holder.boxMicro.setText("0");
            holder.boxMicro.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        // The config is read from AppPreferences on every bind; when none is stored, the booking
        // entry is shown.
        AppConfigModel model = AppPreferences.getInstance().getAppConfig();
        if (model == null) {
            holder.txtBeginSubscribe.setVisibility(View.VISIBLE);
        } else if (AppPreferences.getInstance().getAppConfig().data.show_terminal_empty_booking == 1) {
            holder.txtBeginSubscribe.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(mContext, item.is_booking == 1 ? R.drawable.icon_subscribe : R.drawable.icon_unsubscribe);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.txtBeginSubscribe.setCompoundDrawables(null, drawable, null, null);
            // is_booking == 1 picks begin_subscribe with textColorPrimary; any other value picks
            // cancel_subscribe with textColorDarkLight.
            holder.txtBeginSubscribe.setText(item.is_booking == 1 ? R.string.begin_subscribe : R.string.cancel_subscribe);
            holder.txtBeginSubscribe.setTextColor(ContextCompat.getColor(mContext, item.is_booking == 1 ? R.color.textColorPrimary : R.color.textColorDarkLight));
        } else {
            holder.txtBeginSubscribe.setVisibility(View.INVISIBLE);
        }

        // Listeners are set on every bind so that a recycled row acts on its current item and
        // position, not the one it showed before.
        holder.llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(position, item.getIs_followed() == 1, item.getTerminal_code());
            }
        });

        holder.txtBeginSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only is_booking == 1 opens BookingActivity; other values ignore the tap. The
                // item travels as a Parcelable under the key "emptyboxmodel", which the receiving
                // activity must read with the same key.
                if (item.is_booking == 1) {
                    Intent intent = new Intent(mContext, BookingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("emptyboxmodel", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        // terminal_status 1 shows the error icon; any other value removes it with GONE.
        holder.ivTerminalError.setVisibility(item.terminal_status != 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }


    public void setFollowListener(LocationCallback followListener) {
        this.followListener = followListener;
    }

    /**
     * Stores location, then appends datas to the item list. Returns what List.addAll returns,
     * which is true when datas is non-empty. The list view is not refreshed here.
     */
    public boolean addDataWithLocation(List<? extends EmptyBoxModel.DataEntity> datas, MyLocationData location) {
        this.location = location;
        return this.addAll(datas);
    }

    /**
     * Sends action "unfollow" when isFollowed is true and "follow" otherwise, together with the
     * terminal code. The response is parsed as BaseRsp, and the outcome picks a toast matching the
     * attempted action. The item's is_followed is not changed here; only the LocationCallback
     * hears of a success.
     */
    public void toggleFollow(final int position, final boolean isFollowed, String terminal_code){
        RequestParams params = new RequestParams();
        params.put("action", isFollowed?"unfollow":"follow");
        params.put("terminal_code", terminal_code);
        NetClient.followTerminal(mContext, params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest netRequest, ResponseResult responseResult) {
                BaseRsp rsp = responseResult.parse(BaseRsp.class);
                // An unparseable response shows the failure toast and returns before the log line,
                // so only parsed responses are logged.
                if (null == rsp) {
                    ToastUtil.showToast(isFollowed?R.string.unfollow_terminal_fail:R.string.follow_terminal_fail);
                    return;
                } else {
                    // Only ErrorCode.Code_Success counts as success. The listener is told before
                    // the success toast appears, and any other status shows the failure toast.
                    if (rsp.getStatus() == ErrorCode.Code_Success) {

                        if(followListener != null){
                            followListener.onFollowChanged(position);
                        }
                        ToastUtil.showToast(isFollowed?R.string.unfollow_terminal_success:R.string.follow_terminal_success);
                    } else {
                        ToastUtil.showToast(isFollowed?R.string.unfollow_terminal_fail:R.string.follow_terminal_fail);
                    }
                }
                Logger.verboseWithTag("terminalSearch", "followTerminal:///" + responseResult.getResponseString());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.txt_terminal_name)
        TextView txtTerminalName;
        @Bind(R.id.img_rate_status)
        ImageView imgRateStatus;
        @Bind(R.id.txt_rate_status)
        TextView txtRateStatus;
        @Bind(R.id.ll_rate)
        LinearLayout llRate;
        @Bind(R.id.box_big)
        TextView boxBig;
        @Bind(R.id.box_middle)
        TextView boxMiddle;
        @Bind(R.id.box_small)
        TextView boxSmall;
        @Bind(R.id.box_micro)
        TextView boxMicro;

        @Bind(R.id.txt_begin_subscribe)
        TextView txtBeginSubscribe;
        @Bind(R.id.txt_distance)
        TextView txtDistance;

        @Bind(R.id.iv_terminal_error)
        ImageView ivTerminalError;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
