/*
 * The view TerminalSearchPresenter drives; it adds no methods to EmptyBoxView.
 */
package com.talrator.ebox.phone.emptybox;

public interface TerminalSearchView extends EmptyBoxView {
}
