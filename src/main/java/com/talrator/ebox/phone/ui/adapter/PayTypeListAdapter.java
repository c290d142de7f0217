/*
 * List adapter for pay options that shows each option's icon, name and a checked or unchecked
 * mark. Which row is checked depends on selectedPosition. While it is negative, the check follows
 * the option whose id is "1"; otherwise only the row at that position is checked.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.BaseOptionModel;

import java.util.List;

/**
 * 支付方式列表：图标、名称，选中的一行打勾
 */
public class PayTypeListAdapter extends BaseContextAdapter<BaseOptionModel> {
    /**
     * Until a row is tapped, the row of the page's default pay type (1) is checked, if it is listed.
     */
    private int selectedPosition = -1;

    public PayTypeListAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the items without notifying the list; a refresh follows from a later notify, such
     * as the one in setSelectedPosition.
     */
    public void setData(List<BaseOptionModel> list) {
        items.clear();
        items.addAll(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates only otherwise. Every view in the
        // row is set below, so reused rows keep no stale data.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay_type, parent, false);
        }
        BaseOptionModel model = items.get(position);
        ((ImageView) convertView.findViewById(R.id.img_pay_icon)).setImageResource(model.getResId());
        ((TextView) convertView.findViewById(R.id.txt_pay_name)).setText(model.getName());
        // Example: with selectedPosition -1 and items with ids "2" and "1", row 1 is checked.
        // After setSelectedPosition(0), only row 0 is checked.
        boolean checked = selectedPosition < 0 ? "1".equals(model.get_id()) : position == selectedPosition;
        ((ImageView) convertView.findViewById(R.id.img_pay_state)).setImageResource(
                checked ? R.drawable.icon_checked : R.drawable.icon_unchecked);
        return convertView;
    }
}
