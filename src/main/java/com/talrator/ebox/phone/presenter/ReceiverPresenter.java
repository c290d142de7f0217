/*
 * Presenter bound to SimpleView with no behaviour beyond the base Presenter.
 */
package com.talrator.ebox.phone.presenter;

import com.talrator.ebox.phone.base.Presenter;
import com.talrator.ebox.phone.contract.SimpleView;

public class ReceiverPresenter extends Presenter<SimpleView> {
}
