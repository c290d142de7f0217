/*
 * Builds delivery-record list rows. Each row shows the pickup code, phone, terminal name and
 * delivery time, a state label and color that are the same on every row, and how long the parcel
 * has been stored. Tapping a row starts DeliveryDetailActivity with that record's order id. Views
 * are recycled through the ViewHolder kept in each row's tag, so every field and the click
 * listener are rewritten on each getView call.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.util.DateUtil;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.DeliveryRecordModel;
import com.talrator.ebox.phone.network.type.DeliveryState;
import com.talrator.ebox.phone.ui.activity.DeliveryDetailActivity;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class DeliveryRecordAdapter extends BaseContextAdapter< DeliveryRecordModel.DataEntity.ItemsEntity > {

    public DeliveryRecordAdapter( Context context ){
        super( context );
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ){
        // 获取数据
        final DeliveryRecordModel.DataEntity.ItemsEntity record;
        final DeliveryRecordAdapter.ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_delivery_record_2 , null );
            holder = new DeliveryRecordAdapter.ViewHolder( convertView );
            convertView.setTag( holder );
        }
        else
        {
            holder = (DeliveryRecordAdapter.ViewHolder) convertView.getTag();
        }

        // record is final, so the listener below captures this exact item. Because the listener is
        // replaced on every call, a recycled row always opens the record it currently shows.
        record = items.get( position );

        record.getState();
        record.getTimeout();

        int textColor = context.getResources().getColor( R.color.text_grey );

        //  填充数据
        holder.mTvDeliveryCode.setText( record.getItem_id() );//取件码
        holder.mTvDeliveryPhone.setText( record.getMsisdn() );//接收手机
        // getTerminal must return non-null for every record, since its name is read without a
        // check.
        final String orgnization_name = record.getTerminal().getTerminal_name();
        holder.mTvDeliveryCommunity.setText( orgnization_name );
        holder.mTvDeliveryTime.setText( record.getDelivery_at() );//时间
        holder.mRootItem.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View v ){
                Intent intent = new Intent( context , DeliveryDetailActivity.class );
                Bundle bundle = new Bundle();
                // The detail screen receives the order id as a serializable extra under the key
                // order_id.
                bundle.putSerializable( "order_id" , record.getOrder_id() ); // 快递详情ID
                intent.putExtras( bundle );
                context.startActivity( intent );
            }
        } );

        // 状态固定显示为超期待取
        holder.mTvDeliveryState.setText( "超期待取" );
        // The state color is looked up for the fixed code 3 and resolved through ContextCompat
        // against the adapter's context.
        holder.mTvDeliveryState.setTextColor( ContextCompat.getColor( context , DeliveryState
                .getStateColor( 3 ) ) );

        //设置货物寄存时长
        long timeNow = System.currentTimeMillis();
        // delivery_at is parsed with the pattern yyyy-MM-dd HH:mm:ss into epoch milliseconds, so
        // it must be in that form.
        long deliveryTime = DateUtil.parseDate( record.getDelivery_at() , "yyyy-MM-dd HH:mm:ss" ).getTime();
        // This is the elapsed storage time in milliseconds. For example, a parcel stored 90
        // minutes ago gives 5,400,000, which formatDuration turns into display text.
        long lifeCounter = timeNow - deliveryTime;
        String days = FunctionUtils.formatDuration( lifeCounter );
        holder.mTxtDeliveryLifecycle.setText( days );

        return convertView;
    }

    static class ViewHolder{
        @Bind( R.id.tv_delivery_code )
        TextView    mTvDeliveryCode;
        @Bind( R.id.tv_delivery_state )
        TextView    mTvDeliveryState;
        @Bind( R.id.tv_delivery_community )
        TextView    mTvDeliveryCommunity;
        @Bind( R.id.tv_delivery_phone )
        TextView    mTvDeliveryPhone;
        @Bind( R.id.tv_delivery_time )
        TextView    mTvDeliveryTime;
        @Bind( R.id.txt_delivery_lifecycle )
        TextView    mTxtDeliveryLifecycle;
        @Bind( R.id.root_item )
        LinearLayout mRootItem;

        ViewHolder( View view ){
            ButterKnife.bind( this , view );
        }
    }
}
