/*
 * Adds the app's headers to requests built through NetClient. Each time Volley asks for headers,
 * the user agent from FunctionUtils is set and the cookie stored in AppPreferences is attached
 * when one exists. The constructors only pass their arguments to NetRequest.
 */
package com.talrator.ebox.phone.network;

import com.android.mglibrary.network.NetRequest;
import com.android.mglibrary.network.RequestParams;
import com.android.mglibrary.network.ResponseListener;
import com.android.volley.AuthFailureError;
import com.talrator.ebox.phone.utils.AppPreferences;
import com.talrator.ebox.phone.utils.FunctionUtils;

import java.util.Map;

public class MGRequest extends NetRequest {
    public MGRequest(int requestMethod, String url, RequestParams params, ResponseListener responseListener) {
        super(requestMethod, url, params, responseListener);
    }

    public MGRequest(int requestMethod, String url, String bodyString) {
        super(requestMethod, url, bodyString);
    }


    public MGRequest(int requestMethod, String url, String bodyString, ResponseListener responseListener) {
        super(requestMethod, url, bodyString, responseListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map returned by NetRequest is changed in place, so it must be mutable.
        Map<String, String> headers = super.getHeaders();
        headers.put("User-Agent", FunctionUtils.getUserAgent());//设置浏览器信息
        String cookie = AppPreferences.getInstance().getCookie();
        // With no stored cookie, no Cookie header is sent at all, rather than an empty one.
        if (cookie != null) {
            headers.put("Cookie", cookie);//设置cookie
        }
        return headers;
    }
}
