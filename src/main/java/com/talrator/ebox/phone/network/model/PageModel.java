/*
 * Cursor pair inherited by paged list responses such as the message and hire-order lists.
 */
package com.talrator.ebox.phone.network.model;

public class PageModel {
    public String next_cursor;
    public String prev_cursor;
}
