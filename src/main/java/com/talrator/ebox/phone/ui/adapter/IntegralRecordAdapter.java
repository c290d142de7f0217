/*
 * Shows points records as list rows. getView reuses or inflates an item_integral_record row with a
 * tag-held ViewHolder. It then writes the action name, a signed and coloured score, and the
 * formatted date of the record at that position.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talrator.ebox.phone.utils.FunctionUtils;
import com.talrator.ebox.phone.R;
import com.talrator.ebox.phone.model.IntegralRecordModel;

public class IntegralRecordAdapter extends BaseContextAdapter<IntegralRecordModel.DataEntity.RecordsEntity> {
    private Context context;

    public IntegralRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IntegralRecordModel.DataEntity.RecordsEntity recordsEntity = items.get(position);
        String action_name = recordsEntity.action_name;
        holder.txtAction.setText(action_name);
        int score = recordsEntity.score;
        int type = recordsEntity.type;
        // Type 0 counts as a gain, shown in red with a plus sign. Any other type is a deduction,
        // shown in green with a minus sign, so type 1 with score 20 shows -20.
        holder.txtPlus.setTextColor(context.getResources().getColor(type == 0 ? R.color.red : R.color.box_green));
        holder.txtPlus.setText(type == 0 ? "+" + score : "-" + score);
        //时间转换

        String docTime = FunctionUtils.formatDateMillis("yyyy-MM-dd", recordsEntity.crts * 1000L);
        holder.txtDate.setText(docTime);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.txt_date)
        TextView txtDate;
        @Bind(R.id.txt_plus)
        TextView txtPlus;
        @Bind(R.id.txt_action)
        TextView txtAction;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
