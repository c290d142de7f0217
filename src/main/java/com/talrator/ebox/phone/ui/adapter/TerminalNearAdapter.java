/*
 * Fills list rows for nearby terminals and handles the two row actions. getView shows each
 * terminal's name, its follow state and the free count for four box sizes. It also shows the
 * distance from the location given to setDataWithLocation, plus an error icon. The guide button
 * and the follow toggle report to the LocationCallback set through setListener. toggleFollow sends
 * a follow or unfollow request and tells the callback only on success. It never changes the item's
 * is_followed itself, so the row keeps its old state until its data is changed.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.talrator.ebox.phone.utils.log.Logger;
import com.talrator.ebox.phone.utils.ToastUtil;

import java.util.List;

public class TerminalNearAdapter extends BaseContextAdapter<EmptyBoxModel.DataEntity> {

    private static final String TAG="TerminalNearAdapter";
    public static final int STATUS_ENABLED=1;
    public static final int STATUS_DISABLED=0;
    
    /**
     * Receives the guide and follow-change events; while it is null, both events are silently
     * dropped.
     */
    private LocationCallback listener;
    /**
     * Location from the last setDataWithLocation call; while it is null, getView leaves every
     * distance blank.
     */
    private MyLocationData location;
    public TerminalNearAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is passed in; the tag then carries the
        // holder so later calls skip the id lookups.
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_box_guide,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        final EmptyBoxModel.DataEntity item=items.get(position);

        //终端名称
        viewHolder.txtTerminalName.setText(item.getTerminal_name());
        //关注状态
        viewHolder.imgRateStatus.setImageResource(item.getIs_followed()==1?R.drawable.followed:R.drawable.unfollowed);
        // Only an is_followed value of exactly 1 counts as followed; any other value shows the
        // unfollowed icon and text.
        viewHolder.txtRateStatus.setText(item.getIs_followed()==1?R.string.rated:R.string.unrated);
        //box空仓数:大中小微
        EmptyBoxModel.DataEntity.BoxEntity box=item.getBox();
        // A size shows its count in green on the free background only when the box object and that
        // size both exist and the count is above 0. A missing box, a missing size, or a count of 0
        // or less shows "0" in white on the full background.
        if(box!=null&&box.getBig()!=null&&box.getBig().getBox_count()>0){
            viewHolder.boxBig.setBackgroundResource(R.drawable.icon_box_free);
            viewHolder.boxBig.setText(String.valueOf(box.getBig().getBox_count()));
            viewHolder.boxBig.setTextColor(context.getResources().getColor(R.color.box_green));
        }else{
            viewHolder.boxBig.setBackgroundResource(R.drawable.bg_item_box_full);
            viewHolder.boxBig.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.boxBig.setText("0");
        }
        if(box!=null&&box.getMiddle()!=null&&box.getMiddle().getBox_count()>0){
            viewHolder.boxMiddle.setBackgroundResource(R.drawable.icon_box_free);
            viewHolder.boxMiddle.setText(String.valueOf(box.getMiddle().getBox_count()));
            viewHolder.boxMiddle.setTextColor(context.getResources().getColor(R.color.box_green));
        }else{
            viewHolder.boxMiddle.setBackgroundResource(R.drawable.bg_item_box_full);
            viewHolder.boxMiddle.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.boxMiddle.setText("0");
        }
        if(box!=null&&box.getSmall()!=null&&box.getSmall().getBox_count()>0){
            viewHolder.boxSmall.setBackgroundResource(R.drawable.icon_box_free);
            viewHolder.boxSmall.setText(String.valueOf(box.getSmall().getBox_count()));
            viewHolder.boxSmall.setTextColor(context.getResources().getColor(R.color.box_green));
        }else{
            viewHolder.boxSmall.setBackgroundResource(R.drawable.bg_item_box_full);
            viewHolder.boxSmall.setText("0");
            viewHolder.boxSmall.setTextColor(context.getResources().getColor(R.color.white));
        }
        if(box!=null&&box.getMicro()!=null&&box.getMicro().getBox_count()>0){
            viewHolder.boxMicro.setBackgroundResource(R.drawable.icon_box_free);
            viewHolder.boxMicro.setText(String.valueOf(box.getMicro().getBox_count()));
            viewHolder.boxMicro.setTextColor(context.getResources().getColor(R.color.box_green));
        }else{
            viewHolder.boxMicro.setBackgroundResource(R.drawable.bg_item_box_full);
            viewHolder.boxMicro.setText("0");
            viewHolder.boxMicro.setTextColor(context.getResources().getColor(R.color.white));
        }

        //距离
        EmptyBoxModel.DataEntity.GeoEntity geo = item.getGeo();
        EmptyBoxModel.DataEntity.GeoEntity sGeo = item.getGeo();
        // The geo list is read as [longitude, latitude], so index 1 becomes the latitude and index
        // 0 the longitude. Elements after the second are ignored here, unlike the guide check,
        // which needs exactly two.
        if(sGeo!=null&&sGeo.getGeo()!=null&&sGeo.getGeo().size()>=2&&location!=null){
            LatLng endPoint = new LatLng(geo.getGeo().get(1), geo.getGeo().get(0));
            LatLng locationPoint = new LatLng(location.latitude, location.longitude);
            // DistanceUtil returns meters, which is why 1000 is the switch to kilometers.
            double distance = DistanceUtil.getDistance(locationPoint, endPoint);
            String distance_str="";
            // Example: 2345.6 m becomes 2.3456, which goes through NumberUtil.formatDouble before
            // " km" is added; 850.7 m is cut to "850 m". A distance of exactly 1000 or 0 matches
            // neither branch and shows an empty string.
            if(distance>1000){
                distance/=1000;
                distance_str= NumberUtil.formatDouble(distance)+" km";
            }else if(distance>0&&distance<1000){
                distance_str= (int)distance+" m";
            }
            viewHolder.txtDistance.setText(distance_str);
        }else{
            viewHolder.txtDistance.setText("");
        }
        //关注/取消关注
        viewHolder.llRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position and the follow state are fixed when the row is bound; that state
                // decides whether the request follows or unfollows.
                toggleFollow(position,item.getIs_followed()==1?true:false,item.getTerminal_code());
            }
        });
        //开始指引
        viewHolder.txtBeginGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmptyBoxModel.DataEntity.GeoEntity sGeo = item.getGeo();
                // Guidance needs exactly two coordinates, and neither may be 0; otherwise a toast
                // says the terminal's information has not been collected yet.
                if(sGeo!=null&&sGeo.getGeo()!=null&&sGeo.getGeo().size()==2
                        &&(sGeo.getGeo().get(0)!=0)&&(sGeo.getGeo().get(1)!=0)){
                                List<Double> lstLoc=sGeo.getGeo();
                                double longitude=lstLoc.get(0);
                                double latitude=lstLoc.get(1);
                                if(listener!=null){
                                      // The callback receives the longitude first, then the
                                      // latitude, then the terminal address.
                                      listener.onLocated(longitude,latitude,item.getTerminal_addr());
                                }
                }else{//终端信息尚未采集完成,提示用户
                    ToastUtil.showToast("该终端信息尚未被采集");
                }
            }
        });
        // The error icon is visible only when terminal_status is exactly 1 and hidden for any
        // other value.
        viewHolder.ivTerminalError.setVisibility(item.terminal_status!=1?View.GONE:View.VISIBLE);
        return convertView;
    }

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    /**
     * The location is stored before the items are added, so rows bound from the new items measure
     * against it; the result is whatever the inherited addAll returns.
     */
    public boolean setDataWithLocation(List<? extends EmptyBoxModel.DataEntity> list,MyLocationData location){
        this.location=location;
        return addAll(list);
    }
    //关注/取消关注
    public void toggleFollow(final int position, final boolean followed, String code){
        final RequestParams params=new RequestParams();
        // followed true sends "unfollow" and false sends "follow", so the request always reverses
        // the state shown in the row.
        params.put("action",followed?"unfollow":"follow");
        params.put("terminal_code",code);
        NetClient.followTerminal(context,params, new ResponseListener() {
            @Override
            public void onResponse(NetRequest request, ResponseResult result) {
                BaseRsp rsp=result.parse(BaseRsp.class);
                // A reply that does not parse into BaseRsp is shown as a failure of the requested
                // action and returns before the log line.
                if(rsp==null){
                    ToastUtil.showToast(followed?R.string.unfollow_terminal_fail:R.string.follow_terminal_fail);
                    return;
                }
                //0表示成功
                if(rsp.getStatus()==ErrorCode.Code_Success){
                    //成功才回调
                    if(listener!=null){
                          // Reached only when the status equals ErrorCode.Code_Success; the
                          // callback gets the row position captured at bind time.
                          listener.onFollowChanged(position);
                    }
                    ToastUtil.showToast(followed?R.string.unfollow_terminal_success:R.string.follow_terminal_success);
                }else{
                    // Any other status shows the failure toast, and the callback is not told.
                    ToastUtil.showToast(followed?R.string.unfollow_terminal_fail:R.string.follow_terminal_fail);
                }
                // Logs the raw reply for both success and failure statuses, but not for replies
                // that failed to parse.
                Logger.verboseWithTag("terminalSearch","followTerminal:///"+result.getContent());
            }
        });
    }

    static class ViewHolder{
        @Bind(R.id.txt_terminal_name)TextView txtTerminalName;
        @Bind(R.id.img_rate_status)ImageView imgRateStatus;
        @Bind(R.id.txt_rate_status)TextView txtRateStatus;

        @Bind(R.id.ll_rate)LinearLayout llRate;
        @Bind(R.id.box_big)TextView boxBig;
        @Bind(R.id.box_middle)TextView boxMiddle;
        @Bind(R.id.box_small)TextView boxSmall;
        @Bind(R.id.box_micro)TextView boxMicro;
        @Bind(R.id.txt_begin_guide)TextView txtBeginGuide;
        @Bind(R.id.txt_distance)TextView txtDistance;
        @Bind(R.id.iv_terminal_error)ImageView ivTerminalError;
      
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
