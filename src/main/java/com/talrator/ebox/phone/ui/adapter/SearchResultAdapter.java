/*
 * Fills list rows for delivery search results. getView reuses a row view and its ViewHolder
 * through the view's tag. It then writes the item's tracking code, its formatted send time and a
 * status label with its own color. Last, it attaches a click handler that opens the delivery
 * detail screen for the item's order id. The items list and context come from BaseContextAdapter.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.ui.activity.DeliveryDetailActivity;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class SearchResultAdapter extends BaseContextAdapter<DeliveryRecordModel.DataEntity.ItemsEntity> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is passed in; storing the holder as the tag
        // lets later calls with this view skip the id lookups.
        if(convertView==null){
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // The item is final so the click handler below can capture the item for this position.
        final DeliveryRecordModel.DataEntity.ItemsEntity item=items.get(position);

        //运单编号
        viewHolder.txtDeliveryCode.setText(item.getItem_id());
        //寄件时间
        viewHolder.txtDeliveryTime.setText(FunctionUtils.reformatDateTime("yyyy-MM-dd HH:mm:ss",item.getDelivery_at()));
        //状态描述
        int status=item.getState();//当前运单状态
        // The timeout flag overrides the reported state: an item with state 5 and timeout 1 shows
        // the timeout label and color, not the picked-up one.
        if(item.getTimeout()==1){
            status=3;//超时待回收
        }
        switch (status){
            case 0:
                viewHolder.txtDeliveryStatus.setText(R.string.result_unpicked);//未取货
                viewHolder.txtDeliveryStatus.setTextColor(context.getResources().getColor(R.color.status_unpicked));
                break;
            case 3:
                viewHolder.txtDeliveryStatus.setText(R.string.result_time_out);//超时待回收
                viewHolder.txtDeliveryStatus.setTextColor(context.getResources().getColor(R.color.status_time_out));
                break;
            case 5:
                viewHolder.txtDeliveryStatus.setText(R.string.result_picked);//已取货
                viewHolder.txtDeliveryStatus.setTextColor(context.getResources().getColor(R.color.status_picked));
                break;
            case 4:
                viewHolder.txtDeliveryStatus.setText(R.string.result_recycle);//回收中
                viewHolder.txtDeliveryStatus.setTextColor(context.getResources().getColor(R.color.status_recycle));
                break;
            // Any state other than 0, 3, 4 or 5, such as 1 or 2, falls back to the generic label
            // and color.
            default:
                viewHolder.txtDeliveryStatus.setText(R.string.result_other);//其他
                viewHolder.txtDeliveryStatus.setTextColor(context.getResources().getColor(R.color.status_other));
                break;
        }

        // The listener is replaced on every call because a recycled row would otherwise keep a
        // handler that captured the item it showed before.
        viewHolder.rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //导航到运单详情界面
                DeliveryDetailActivity.start(context,item.getOrder_id());
            }
        });

        return convertView;
    }

    static class ViewHolder{
        @Bind(R.id.txt_delivery_time)TextView txtDeliveryTime;
        @Bind(R.id.txt_delivery_code)TextView txtDeliveryCode;
        @Bind(R.id.txt_delivery_status)TextView txtDeliveryStatus;
        @Bind(R.id.root_view)RelativeLayout rlRootView;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
