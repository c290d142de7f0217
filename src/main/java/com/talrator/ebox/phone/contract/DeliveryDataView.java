/*
 * Declares one callback that receives only the data entity of a delivery record response, not the
 * whole response.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;
import com.talrator.ebox.phone.model.DeliveryRecordModel;

/**
 * <p>代寄件信息卡片数据加载视图</p>
 *
 */

public interface DeliveryDataView extends BaseView {


  void showDeliveryData(DeliveryRecordModel.DataEntity data);
}
