/*
 * Lists recharge offers as rows of item_recharge, each shown either as text or as a picture, and
 * marks one chosen row with a foreground image. getView reuses or inflates a row with a tag-held
 * ViewHolder and binds the offer at that position. setSelectedPosition stores the choice and
 * refreshes the list so the marker moves.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.mglibrary.imageloader.ImageLoader;
import com.bumptech.glide.Glide;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.RechargeActivityModel;

import android.text.TextUtils;

public class RechargeAdapter extends BaseContextAdapter<RechargeActivityModel.DataEntity.ActivitiesEntity> {
    private Context context;
    /**
     * -1 matches no position, since list positions start at 0, so no row is marked until a
     * selection is set.
     */
    private int selectedPosition = -1;

    public RechargeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RechargeActivityModel.DataEntity.ActivitiesEntity activitiesEntity = items.get(position);
        // With no image path, the amount and detail are shown as text, with act_value divided by
        // 100 in the ¥ label, and the image is cleared. With a path, only the image is loaded and
        // the text views are cleared.
        if (TextUtils.isEmpty(activitiesEntity.act_image_path)) {
            holder.txtRecharge.setText(String.format("¥%s", String.valueOf(activitiesEntity.act_value / 100)));
            holder.txtBonus.setText(activitiesEntity.act_detail);
            // Clearing through Glide stops a recycled row from keeping, or later receiving, the
            // picture of an earlier offer.
            Glide.with(context).clear(holder.imgPackage);
        } else {
            // Emptying the text stops a recycled row from showing an earlier offer's amount over
            // the picture.
            holder.txtRecharge.setText("");
            holder.txtBonus.setText("");
            ImageLoader.display(holder.imgPackage, activitiesEntity.act_image_path);
        }
        // The marker is reset on every row here, so after setSelectedPosition(2) only the third
        // row shows it.
        holder.imgPackageForeground.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.txt_recharge)
        TextView txtRecharge;
        @Bind(R.id.txt_bonus)
        TextView txtBonus;
        @Bind(R.id.img_package)
        ImageView imgPackage;
        @Bind(R.id.img_package_f)
        ImageView imgPackageForeground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
