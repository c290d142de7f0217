/*
 * The view LocatePresenter drives; it adds no methods to EmptyBoxView.
 */
package com.talrator.ebox.phone.emptybox;

public interface LocateView extends EmptyBoxView {
}
