/*
 * Turns a link string into an Activity start. openLink trims and parses the link and picks an
 * intent by scheme: the app scheme goes through buildAppIntent and the URLs table, http/https go
 * to WebPageActivity, and any other scheme becomes a plain ACTION_VIEW intent. start then launches
 * that intent. openLinkWithType lets the caller choose the web page type, but hands app-scheme
 * links back to openLink. A null intent means the link names no registered page, and it is only
 * logged.
 */
package com.talrator.ebox.phone.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talrator.ebox.phone.network.NetClient;
import com.talrator.ebox.phone.ui.activity.WebPageActivity;
import com.talrator.ebox.phone.utils.log.Logger;

/**
 * 应用内统一的链接跳转：
 * <ul>
 * <li>ggkd:///activity/&lt;key&gt;?a=b ：打开 URLs 中注册的页面，查询参数作为 extra（true/false 为 boolean，其他为字符串）；</li>
 * <li>http(s) 链接：用 WebPageActivity 打开；</li>
 * <li>其他协议（tel: 等）：交给系统处理。</li>
 * </ul>
 */
public class LinkRouter {

    private static final String TAG = "LinkRouter";
    private static final String SCHEME_APP = "ggkd";
    private static final String HOST_ACTIVITY = "activity";
    /**
     * 常见问题页（ggkd:///activity/commonQuestion）
     */
    private static final String FAQ_URL = NetClient.DELIVERY_HELP;

    private LinkRouter() {
    }

    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        Intent intent;
        if (SCHEME_APP.equals(scheme)) {
            intent = buildAppIntent(context, uri);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            // Passes the trimmed original string rather than the parsed Uri, so the page receives
            // the address exactly as written.
            intent = buildWebIntent(context, url.trim(), WebPageActivity.TYPE_NONE);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // Only buildAppIntent can produce null here; the other two branches always build an
        // intent.
        if (intent == null) {
            Logger.warn("no page registered for link: " + url);
            return;
        }
        start(context, intent);
    }

    /**
     * 用 WebPageActivity 打开网页，type 为 WebPageActivity.TYPE_* （决定标题等）
     */
    public static void openLinkWithType(Activity activity, String url, int type) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // This is a prefix test, not an exact scheme test, so any url starting with those letters
        // goes to openLink, which then compares the scheme exactly. All other urls skip the scheme
        // check and always open in WebPageActivity.
        if (url.trim().toLowerCase().startsWith(SCHEME_APP)) {
            openLink(activity, url);
            return;
        }
        start(activity, buildWebIntent(activity, url.trim(), type));
    }

    private static Intent buildWebIntent(Context context, String url, int type) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(WebPageActivity.EXTRA_WEB_URL, url);
        intent.putExtra(WebPageActivity.EXTRA_URL_TYPE, type);
        return intent;
    }

    /**
     * ggkd:///activity/&lt;key&gt; （也接受 ggkd://activity/&lt;key&gt;）
     */
    private static Intent buildAppIntent(Context context, Uri uri) {
        if (uri.getPathSegments().isEmpty()) {
            return null;
        }
        boolean isActivity = HOST_ACTIVITY.equals(uri.getHost())
                || (uri.getPathSegments().size() >= 2 && HOST_ACTIVITY.equals(uri.getPathSegments().get(0)));
        if (!isActivity) {
            return null;
        }
        String key = uri.getLastPathSegment();
        Class<? extends Activity> page = URLs.urlHashMap.get(key);
        if (page == null) {
            return null;
        }
        // Every key mapped to WebPageActivity shares this branch. A query parameter named by
        // EXTRA_WEB_URL opens that address with TYPE_NONE. Without it, the FAQ page opens with
        // TYPE_FAQ. All other query parameters are dropped.
        if (page == WebPageActivity.class) {
            String webUrl = uri.getQueryParameter(WebPageActivity.EXTRA_WEB_URL);
            if (TextUtils.isEmpty(webUrl)) {
                return buildWebIntent(context, FAQ_URL, WebPageActivity.TYPE_FAQ);
            }
            return buildWebIntent(context, webUrl, WebPageActivity.TYPE_NONE);
        }
        Intent intent = new Intent(context, page);
        // For ?msg_id=12&read=TRUE, msg_id becomes the String extra "12" and read becomes the
        // boolean extra true. Numbers are never converted. For a repeated name, getQueryParameter
        // returns the first value.
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Covers links no installed app can handle, such as an unknown scheme. Other runtime
            // exceptions still propagate to the caller.
            Logger.warn(e, "cannot open: " + intent);
        }
    }
}
