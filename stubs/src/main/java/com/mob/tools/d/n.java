// Stand-in for MobTools' NetworkHelper (obfuscated name "n"): GET/POST/PUT over HttpURLConnection with query or form
// parameters (a file part makes a multipart POST/PUT), headers and timeouts; answers the body text.
package com.mob.tools.d;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class n {

    /** Timeouts in ms (0 = the connection's default). */
    public static class d_2 {
        public int readTimout;
        public int connectionTimeout;
    }

    private static final String BOUNDARY = "----MobToolsBoundary7d4a6d158c9";

    public n() {
    }

    public String httpGet(String url, ArrayList<k<String>> values, ArrayList<k<String>> headers, d_2 config)
            throws Throwable {
        String query = encode(values);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        HttpURLConnection connection = open(full, "GET", headers, config);
        return readText(connection);
    }

    public String httpPost(String url, ArrayList<k<String>> values, k<String> file, ArrayList<k<String>> headers,
                           d_2 config) throws Throwable {
        return send("POST", url, values, file, headers, config);
    }

    public String httpPut(String url, ArrayList<k<String>> values, k<String> file, ArrayList<k<String>> headers,
                          d_2 config) throws Throwable {
        return send("PUT", url, values, file, headers, config);
    }

    public String jsonPost(String url, ArrayList<k<String>> values, ArrayList<k<String>> headers, d_2 config)
            throws Throwable {
        StringBuilder json = new StringBuilder("{");
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    json.append(',');
                }
                json.append(org.json.JSONObject.quote(values.get(i).name)).append(':')
                        .append(org.json.JSONObject.quote(values.get(i).value));
            }
        }
        json.append('}');
        HttpURLConnection connection = open(url, "POST", headers, config);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        write(connection, json.toString().getBytes("UTF-8"));
        return readText(connection);
    }

    public void rawPost(String url, ArrayList<k<String>> headers, e_2 body, q callback, d_2 config) throws Throwable {
        HttpURLConnection connection = open(url, "POST", headers, config);
        if (body != null) {
            if (body.contentType != null) {
                connection.setRequestProperty("Content-Type", body.contentType);
            }
            write(connection, body.content);
        }
        int status = connection.getResponseCode();
        byte[] bytes = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
        connection.disconnect();
        if (callback != null) {
            callback.onResponse(status, bytes);
        }
    }

    private String send(String method, String url, ArrayList<k<String>> values, k<String> file,
                        ArrayList<k<String>> headers, d_2 config) throws Throwable {
        HttpURLConnection connection = open(url, method, headers, config);
        if (file == null) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            write(connection, encode(values).getBytes("UTF-8"));
        } else {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (values != null) {
                for (k<String> value : values) {
                    body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + value.name
                            + "\"\r\n\r\n" + value.value + "\r\n").getBytes("UTF-8"));
                }
            }
            File data = new File(file.value);
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.name + "\"; filename=\""
                    + data.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(readAll(new FileInputStream(data)));
            body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
            write(connection, body.toByteArray());
        }
        return readText(connection);
    }

    private static HttpURLConnection open(String url, String method, ArrayList<k<String>> headers, d_2 config)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (config != null) {
            if (config.connectionTimeout > 0) {
                connection.setConnectTimeout(config.connectionTimeout);
            }
            if (config.readTimout > 0) {
                connection.setReadTimeout(config.readTimout);
            }
        }
        if (headers != null) {
            for (k<String> header : headers) {
                connection.setRequestProperty(header.name, header.value);
            }
        }
        return connection;
    }

    private static void write(HttpURLConnection connection, byte[] body) throws IOException {
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }

    private static String readText(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] bytes = readAll(in);
            if (status >= 400) {
                throw new IOException("HTTP " + status + ": " + new String(bytes, "UTF-8"));
            }
            return new String(bytes, "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toByteArray();
    }

    private static String encode(ArrayList<k<String>> values) throws IOException {
        StringBuilder text = new StringBuilder();
        if (values != null) {
            for (k<String> value : values) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(URLEncoder.encode(value.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value.value == null ? "" : value.value, "UTF-8"));
            }
        }
        return text.toString();
    }
}
