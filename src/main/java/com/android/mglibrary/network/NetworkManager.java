/*
 * Keeps one process-wide Volley queue: init creates it once from the application context,
 * NetRequest adds to it, and cancelRequests removes requests by tag.
 */
package com.android.mglibrary.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 持有 Volley 请求队列。
 */
public class NetworkManager {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        if (requestQueue == null) {
            // Using the application context keeps the queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * 取消带有该标签的请求；标签按 equals 比较。
     */
    public static void cancelRequests(final String tag) {
        // Before init, or with a null tag, there is nothing to match, so the call does nothing.
        if (requestQueue == null || tag == null) {
            return;
        }
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return tag.equals(request.getTag());
            }
        });
    }
}
