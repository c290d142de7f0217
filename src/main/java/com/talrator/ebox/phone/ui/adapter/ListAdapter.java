/*
 * Generic BaseAdapter backed by one ArrayList that subclasses fill and read. It derives count,
 * item lookup and emptiness from that list and offers methods to add, insert, remove and clear.
 * None of these methods calls notifyDataSetChanged, so callers must do that after changing the
 * list.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();

    public boolean addAll(List<? extends T> list) {
        return items.addAll(list);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so inserting at index 0 shifts the ID of every later item by one.
        return position;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public boolean removeItem(T entity) {
        return items.remove(entity);
    }

    public T removeAt(int i) {
        return items.remove(i);
    }

    public void addItem(T t) {
        items.add(t);
    }

    public void insertItem(int index, T t) { items.add(index, t); }

    public int getItemTypeCount() {
        return 1;
    }
}
