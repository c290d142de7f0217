/*
 * Presenter bound to PlaceholderView with no behaviour beyond the base Presenter.
 */
package com.talrator.ebox.phone.presenter;

import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.PlaceholderView;

public class BookingCancelPresenter extends Presenter<PlaceholderView> {
}
