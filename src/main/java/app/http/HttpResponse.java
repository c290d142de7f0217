/*
 * Mutable result holder: the request's url, a status code, body text and a header map, filled in
 * by setters and read back by getCode and getBody.
 */
package app.http;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer HttpUtil builds: status code (or its own 2998..3007 failure codes), body text and a few headers.
 */
public class HttpResponse {

    private final String url;
    /**
     * Stays 0 until setResponseCode is called.
     */
    private int responseCode;
    private String responseBody;
    private final Map<String, String> headers = new HashMap<String, String>();

    public HttpResponse(String url) {
        this.url = url;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getResponseBody() {
        return responseBody;
    }

    public int getCode() {
        return responseCode;
    }

    /**
     * Returns the same field as getResponseBody.
     */
    public String getBody() {
        return responseBody;
    }
}
