/*
 * Marker interface for any view a Presenter can be attached to.
 */
package com.talrator.ebox.phone.base;

public interface BaseView {

}
