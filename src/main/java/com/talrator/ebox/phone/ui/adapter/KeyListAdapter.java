/*
 * Shows an array of string keys as a list of text rows and forwards a tap on a row's text to an
 * optional OnKeyClickListener, passing that row's key. The array is held as given: its length is
 * the row count and each row's ID is its position. The listener can be set or replaced at any
 * time, because the click handler reads it only when the tap happens.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrator.ebox.phone.R;

public class KeyListAdapter extends BaseAdapter {
    public interface OnKeyClickListener {
        void onKeyClick(String key);
    }

    private String[] keys;
    private OnKeyClickListener listener;

    public KeyListAdapter(String[] keys) {
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public Object getItem(int position) {
        return keys[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key, parent, false);
        TextView keyView = (TextView) itemView.findViewById(R.id.txt_key);
        keyView.setText(keys[position]);
        keyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener has been set does nothing.
                if (listener != null) {
                    listener.onKeyClick(getItem(position).toString());
                }
            }
        });
        return itemView;
    }

    public void setOnKeyClickListener(OnKeyClickListener listener) {
        this.listener = listener;
    }
}
