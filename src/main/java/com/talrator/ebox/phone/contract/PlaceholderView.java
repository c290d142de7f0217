/*
 * Adds no methods to BaseView, so implementers supply only its callbacks.
 */
package com.talrator.ebox.phone.contract;

import com.talrator.ebox.phone.base.BaseView;

public interface PlaceholderView extends BaseView{
}
