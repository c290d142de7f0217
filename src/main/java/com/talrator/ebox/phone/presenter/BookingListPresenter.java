/*
 * Empty presenter subclass typed to PlainView; all behaviour comes from Presenter.
 */
package com.talrator.ebox.phone.presenter;

import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.PlainView;

public class BookingListPresenter extends Presenter<PlainView> {
}
