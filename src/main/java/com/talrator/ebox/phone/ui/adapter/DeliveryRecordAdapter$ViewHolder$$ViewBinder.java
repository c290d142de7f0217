/*
 * Connects a delivery-record row holder to its layout views. bind resolves seven required views by
 * id from the source and casts each to the declared type of its holder field, including the row
 * root that carries the click listener. unbind sets each of those fields back to null, so the
 * holder no longer keeps the row's view tree reachable.
 */
package com.talrator.ebox.phone.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.talrator.ebox.phone.R;

public class DeliveryRecordAdapter$ViewHolder$$ViewBinder<T extends DeliveryRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting this label if the id is absent, so a layout
    // lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_delivery_code, "field 'mTvDeliveryCode'");
    target.mTvDeliveryCode = finder.castView(view, R.id.tv_delivery_code, "field 'mTvDeliveryCode'");
    view = finder.findRequiredView(source, R.id.tv_delivery_state, "field 'mTvDeliveryState'");
    target.mTvDeliveryState = finder.castView(view, R.id.tv_delivery_state, "field 'mTvDeliveryState'");
    view = finder.findRequiredView(source, R.id.tv_delivery_community, "field 'mTvDeliveryCommunity'");
    target.mTvDeliveryCommunity = finder.castView(view, R.id.tv_delivery_community, "field 'mTvDeliveryCommunity'");
    view = finder.findRequiredView(source, R.id.tv_delivery_phone, "field 'mTvDeliveryPhone'");
    target.mTvDeliveryPhone = finder.castView(view, R.id.tv_delivery_phone, "field 'mTvDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.tv_delivery_time, "field 'mTvDeliveryTime'");
    target.mTvDeliveryTime = finder.castView(view, R.id.tv_delivery_time, "field 'mTvDeliveryTime'");
    view = finder.findRequiredView(source, R.id.txt_delivery_lifecycle, "field 'mTxtDeliveryLifecycle'");
    target.mTxtDeliveryLifecycle = finder.castView(view, R.id.txt_delivery_lifecycle, "field 'mTxtDeliveryLifecycle'");
    // The root is cast to the holder's LinearLayout type, so the layout's root_item must be that
    // kind of view.
    view = finder.findRequiredView(source, R.id.root_item, "field 'mRootItem'");
    target.mRootItem = finder.castView(view, R.id.root_item, "field 'mRootItem'");
  }

  @Override public void unbind(T target) {
    target.mTvDeliveryCode = null;
    target.mTvDeliveryState = null;
    target.mTvDeliveryCommunity = null;
    target.mTvDeliveryPhone = null;
    target.mTvDeliveryTime = null;
    target.mTxtDeliveryLifecycle = null;
    target.mRootItem = null;
  }
}
