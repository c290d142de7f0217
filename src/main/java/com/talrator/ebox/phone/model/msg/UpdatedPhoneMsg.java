/*
 * Mutable pair of an order id and a receiver string with no checks on either value; toString
 * quotes both, so "A1" and null print as UpdatedPhoneMsg{_orderId='A1', _receiver='null'}.
 */
package com.talrator.ebox.phone.model.msg;

public class UpdatedPhoneMsg {

    private String _orderId;
    private String _receiver;

    public UpdatedPhoneMsg(String orderId, String receiver) {
        this._orderId = orderId;
        this._receiver = receiver;
    }

    public String get_orderId() {
        return _orderId;
    }

    public String get_receiver() {
        return _receiver;
    }

    public void set_orderId(String _orderId) {
        this._orderId = _orderId;
    }

    public void set_receiver(String _receiver) {
        this._receiver = _receiver;
    }

    @Override
    public String toString() {
        return "UpdatedPhoneMsg{" +
                "_orderId='" + _orderId + '\'' +
                ", _receiver='" + _receiver + '\'' +
                '}';
    }
}
