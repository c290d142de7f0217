/*
 * Binds goods entries to grid rows of item_integral_goods. getView reuses a row or inflates one
 * with a new ViewHolder stored as its tag. It then sets name, price and image, and sizes the image
 * container to a fixed aspect ratio against half the screen width. It also shows an empty hint
 * when the stock is used up. The constructor keeps the Context for the screen metrics, and the row
 * data comes from the base adapter's items list.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.android.mglibrary.util.DensityUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.IntegralGoodsModel;
import com.talrator.ebox.phone.utils.FunctionUtils;

public class IntegralGoodsAdapter extends BaseContextAdapter<IntegralGoodsModel.DataEntity.GoodsEntity> {
    /**
     * Together these scale height from width by 318/320, so the image area is just under square.
     */
    private static final int IMAGE_RATIO_BASE = 320;
    private static final int IMAGE_RATIO_SCALE = 318;

    private Context context;

    public IntegralGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder as a tag and a recycled row hands it back, so every field
        // below must be set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralGoodsModel.DataEntity.GoodsEntity goodsEntity = items.get(position);
        holder.txtGoodName.setText(goodsEntity.getName());
        holder.txtIntegralCost.setText(String.valueOf(goodsEntity.getPrice()));
        ImageLoader.display(holder.imgGood, FunctionUtils.buildUrl(goodsEntity.getImage()), R.drawable.icon_sample_hat);
        //设置高度
        int gridWidth = DensityUtils.getDisplayMetrics(context).widthPixels / 2;
        // Float division keeps the fraction until the cast. On a 1080 px wide screen, gridWidth is
        // 540 and the height is 540 / 320 × 318 = 536.6, cut to 536.
        int imgHeight = (int) ((float) gridWidth / IMAGE_RATIO_BASE * IMAGE_RATIO_SCALE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        // The params are replaced on every bind, so new and recycled rows get the same height.
        holder.flRootImg.setLayoutParams(layoutParams);

        //判断库存
        int stock_left = goodsEntity.getTotal_cnt() - goodsEntity.getSealed_cnt();
        // A remainder of zero or less shows the hint.
        if (stock_left <= 0) {
            holder.txtEmptyHint.setVisibility(View.VISIBLE);
        } else {
            // The GONE branch is needed because a recycled row may still show the hint from an
            // item that was out of stock.
            holder.txtEmptyHint.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.txt_good_name)
        TextView txtGoodName;
        @Bind(R.id.txt_integral_cost)
        TextView txtIntegralCost;
        @Bind(R.id.img_good)
        ImageView imgGood;
        @Bind(R.id.txt_empty_hint)
        TextView txtEmptyHint;
        @Bind(R.id.rl_root)
        RelativeLayout flRootImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
