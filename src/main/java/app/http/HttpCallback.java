package app.http;

/**
 * Callback handed to HttpUtil's asynchronous requests. The tasks keep it but never call it yet.
 */
public interface HttpCallback {
}
