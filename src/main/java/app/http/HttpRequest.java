/*
 * Holds one request's url, optional form parameters, a mutable header map and timeout settings;
 * getBody turns the parameters into a UTF-8, url-encoded form body.
 */
package app.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A request for HttpUtil: the url, form parameters sent as the body (key=value&..., UTF-8 url-encoded),
 * headers and timeouts (a value below 0 leaves the connection's default).
 */
public class HttpRequest {

    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers = new HashMap<String, String>();
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private boolean readResponse = true;

    public HttpRequest(String url) {
        this(url, null);
    }

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null when there are no parameters, so no body is written. Otherwise pairs are joined
     * in the map's iteration order: a single entry q -> "a b" gives q=a+b, and a null value
     * encodes as an empty string, as in n=.
     */
    public byte[] getBody() {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                // The separator is added only when another entry follows, so the body never ends
                // with &.
                if (iterator.hasNext()) {
                    body.append('&');
                }
            }
            return body.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public boolean shouldReadResponse() {
        return readResponse;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
