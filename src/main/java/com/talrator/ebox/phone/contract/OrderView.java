/*
 * Declares the callbacks an order screen implements to receive a subscription response, per-size
 * box availability and fees, and item receiver data.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.BoxInfoModel;
import com.talrator.ebox.phone.model.RspItemReceiverModel;
import com.talrator.ebox.phone.model.RspSubscribeModel;

/**
 * <p>订单视图</p>
 */

public interface OrderView extends BaseView {
  void showSubscribe(RspSubscribeModel data);

  void showBoxInfo(BoxInfoModel box_info);

  void showItemReceiver(RspItemReceiverModel data);
}
