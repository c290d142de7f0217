package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;

/**
 * <p>通用视图</p>
 */

public interface PlainView extends BaseView{
}
