/*
 * Generic response envelope holding an integer status, a message and a typed data payload.
 */
package com.talrator.ebox.phone.model;

public class CommonResponseResult<T> {
    public int status;
    public String msg;
    public T data;
}
