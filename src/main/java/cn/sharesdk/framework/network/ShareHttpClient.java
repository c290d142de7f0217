/*
 * Wraps the inherited HTTP methods of n so that each request first records an API event with
 * ShareSDK and then goes to the matching superclass call. The shorter overloads fill in null for
 * the body part, headers or callback and route to the fuller forms, so logging happens once per
 * request. One shared instance is created on the first getInstance call and reused after that.
 */
package cn.sharesdk.framework.network;

import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.mob.tools.d.e_2;
import com.mob.tools.d.k;
import com.mob.tools.d.n;
import com.mob.tools.d.q;

import java.util.ArrayList;

public class ShareHttpClient extends n {

    private static ShareHttpClient instance;

    private ShareHttpClient() {
    }

    public static ShareHttpClient getInstance() {
        if (instance == null) {
            instance = new ShareHttpClient();
        }
        return instance;
    }

    private void logApiCall(String platformName, int platformId) {
        // The event is logged only for a non-empty name and a positive id. For example, ("", 5) or
        // ("x", 0) skip logging, but the request still runs.
        if (!TextUtils.isEmpty(platformName) && platformId > 0) {
            ShareSDK.logApiEvent(platformName,platformId);
        }

    }

    public String post(String url, ArrayList<k<String>> ks, k<String> o, String apiName, int apiId)
            throws Throwable {
        // Forwards with null headers to the six-argument post, which adds a null callback.
        return post(url, ks, o, null, apiName, apiId);
    }

    public String post(String url, ArrayList<k<String>> ks, k<String> o, ArrayList<k<String>> headers,
                       n.d_2 callback, String apiName, int apiId) throws Throwable {
        logApiCall(apiName, apiId);
        return super.httpPost(url, ks, o, headers, callback);
    }

    public String post(String url, ArrayList<k<String>> ks, k<String> o, ArrayList<k<String>> headers,
                       String apiName, int apiId) throws Throwable {
        return post(url, ks, o, headers, null, apiName, apiId);
    }

    public String post(String url, ArrayList<k<String>> ks, String apiName, int apiId) throws Throwable {
        // Forwards with a null body part, which ends in the full post with null headers and
        // callback.
        return post(url, ks, null, apiName, apiId);
    }

    public String get(String url, ArrayList<k<String>> ks, ArrayList<k<String>> headers,
                      n.d_2 callback, String apiName, int apiId) throws Throwable {
        logApiCall(apiName, apiId);
        return super.httpGet(url, ks, headers, callback);
    }

    public void postRaw(String url, ArrayList<k<String>> ks, e_2 body,
                        q callback, String apiName, int apiId) throws Throwable {
        logApiCall(apiName, apiId);
        // Unlike the other methods, this returns nothing, and the caller learns the outcome
        // through the q callback. A fixed null is passed as the last argument.
        super.rawPost(url, ks, body, callback, null);
    }

    public String put(String url, ArrayList<k<String>> ks, k<String> o, ArrayList<k<String>> headers,
                      n.d_2 callback, String apiName, int apiId) throws Throwable {
        logApiCall(apiName, apiId);
        return super.httpPut(url, ks, o, headers, callback);
    }

    public String put(String url, ArrayList<k<String>> ks, String apiName, int apiId) throws Throwable {
        // Sends no body part, headers or callback.
        return put(url, ks, null, null, null, apiName, apiId);
    }



    public String postJson(String url, ArrayList<k<String>> ks, ArrayList<k<String>> headers,
                           n.d_2 callback, String apiName, int apiId) throws Throwable {

        logApiCall(apiName, apiId);

        // jsonPost takes no k body argument, so only the ks entries, headers and callback are
        // forwarded.
        return super.jsonPost(url, ks, headers, callback);

    }

}
