/*
 * Declares one callback that receives the whole delivery record response, including its data
 * entity and paging cursors.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;

/**
 * <p>发件记录视图</p>
 *
 */

public interface DeliveryRecordView extends BaseView {
  void showDeliveryRecord(DeliveryRecordModel body);
}
