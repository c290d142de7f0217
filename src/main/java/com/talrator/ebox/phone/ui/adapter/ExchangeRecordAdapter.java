/*
 * Fills exchange-record rows with a product image, name and cost, and sizes the image from the
 * screen width on every getView call. The image is half the screen wide and keeps the 278 by 184
 * design ratio. All text comes from each order's nested good object, which every item must carry.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.util.DensityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.ExchangeRecordModel;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class ExchangeRecordAdapter extends BaseContextAdapter< ExchangeRecordModel.DataEntity.OrdersEntity > {
    //图片宽度为屏幕宽度的一半
    private static final float SCREEN_DIVISOR = 2F;

    //商品图的宽高比例
    private static final int DESIGN_WIDTH = 278;
    private static final int DESIGN_HEIGHT = 184;

    public ExchangeRecordAdapter( Context context ){
        super( context );
    }

    @Override
    public View getView( int position , View convertView , ViewGroup parent ){
        // 获取数据
        ExchangeRecordModel.DataEntity.OrdersEntity goodDetail;

        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_exchange_record , null );
            holder = new ViewHolder( convertView );
            convertView.setTag( holder );
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        goodDetail = items.get( position );
        // Example: a 1080 px wide screen gives 540 px, and the height is (540 / 278) * 184 =
        // 357.4, which the int cast truncates to 357.
        float screenWidth = DensityUtils.getDisplayMetrics( context ).widthPixels / SCREEN_DIVISOR;
        // New params are built for every row, so a recycled view gets the same size as a new one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( (int) screenWidth , (int) ( ( screenWidth /
                DESIGN_WIDTH ) * DESIGN_HEIGHT ) );
        holder.imgGood.setLayoutParams( params );
        // 加载图片
        String _image = goodDetail.getGood().getImage();
        // The image path is turned into a full URL by FunctionUtils.buildUrl and loaded with
        // icon_sample_hat passed as the default drawable.
        ImageLoader.loadImage( holder.imgGood , FunctionUtils.buildUrl( _image ) , R.drawable.icon_sample_hat );

        // 设置商品名称
        String _goods_name = goodDetail.getGood().getName();
        holder.txtGoodName.setText( _goods_name );

        // 消耗积分
        int _integral_cost = goodDetail.getGood().getPrice();
        // The price is an int, so it is converted with String.valueOf; passing it straight to
        // setText would make TextView read it as a string resource id.
        holder.txtIntegralCost.setText( String.valueOf( _integral_cost ) );

        return convertView;
    }

    static class ViewHolder{
        @Bind( R.id.img_good )
        ImageView imgGood;
        @Bind( R.id.txt_good_name )
        TextView  txtGoodName;
        @Bind( R.id.txt_integral_cost )
        TextView  txtIntegralCost;

        ViewHolder( View view ){
            ButterKnife.bind( this , view );
        }
    }
}
