/*
 * Generic response envelope holding a status, a message and unparsed JSON data.
 */
package com.talrator.ebox.phone.network.retrofit;

import com.google.gson.JsonElement;

public class MogeBaseResult {
    public String msg;
    public int status;
    public JsonElement data;
}
