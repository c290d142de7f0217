/*
 * The view TerminalNearbyPresenter drives; it adds no methods to EmptyBoxView.
 */
package com.talrator.ebox.phone.emptybox;

public interface TerminalNearbyView extends EmptyBoxView {
}
