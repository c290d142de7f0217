/*
 * Static HTTP helpers built on HttpURLConnection: query-string builders, a date parser, and
 * blocking GET and POST calls that never throw but put failures into an HttpResponse code and
 * body. sendGet and sendPost share one path. openConnection picks a direct or proxied connection
 * from the active network, and HTTPS connections get a newly initialized shared SSLContext.
 * applyRequestSettings then copies headers and timeouts, the body is read, and readResponse copies
 * the status and two headers. Header names, method, log texts and error bodies come from
 * lookupStrings, which the static initializer fills once. The convenience wrappers and both
 * AsyncTask classes all lead into sendGet or sendPost.
 */
package app.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.log.Logger;

import cn.jiguang.f.h_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

public class HttpUtil {

    /**
     * Separators the query builders place by position: QUERY_START between the URL and its
     * parameters, EQUALS_SIGN between a name and its value, PARAM_SEPARATOR between pairs.
     */
    public static final String QUERY_START="";
    public static final String EQUALS_SIGN="";
    public static final String PARAM_SEPARATOR="";
    public static final String PARAM_END="";

    static{
        // Decodes the obfuscated string table: proxy host, charset, then the 23 lookup strings.
        String[] encoded={"","","","","","","","","","","","","","","","","","","","","","","","",""};
        // Each character is XORed with a key that cycles through five values by position, so index
        // 7 uses 7 % 5 = 2 and mask 121; XOR undoes itself, so the same key turns the stored text
        // back.
        String[] decoded=new String[encoded.length];
        for(int n=0;n<encoded.length;n++){
            char[] chars=encoded[n].toCharArray();
            int index=0;
            do{
                int mask;
                switch(index%5){
                    case 0:
                        mask=1;
                        break;
                    case 1:
                        mask=5;
                        break;
                    case 2:
                        mask=121;
                        break;
                    case 3:
                        mask=102;
                        break;
                    default:
                        mask=108;
                        break;
                }
                chars[index]=(char)(chars[index]^mask);
                index++;
            }while(index<chars.length);
            // Interned, so equal strings share one instance.
            decoded[n]=(new String(chars)).intern();
        }
        // Entry 0 becomes the proxy host and entry 1 the charset; the remaining 23 entries,
        // decoded[2] through decoded[24], become lookupStrings[0] through [22], so
        // lookupStrings[22] is decoded[24].
        proxyHost=decoded[0];
        charset=decoded[1];
        String[] strings=new String[23];
        System.arraycopy(decoded,2,strings,0,strings.length);
        lookupStrings = strings;
        sslContext = null;
        trustManager = null;
        // The pattern is lookupStrings[22], and Locale.ENGLISH makes month and day names parse the
        // same whatever the device locale is.
        dateFormat = new SimpleDateFormat(strings[22], Locale.ENGLISH);
    }
    public static final String charset;
    public static final String proxyHost;

    private static final SimpleDateFormat dateFormat;
    private static SSLContext sslContext;

    /**
     * Returns epoch milliseconds for s1 under dateFormat, or -1 on any failure, including a null
     * or unparsable string, since every exception is caught.
     */
    public static long parseDate(String s1){
        long l;
        try{
            l=dateFormat.parse(s1).getTime();
        }catch(Exception e){
            e.printStackTrace();
            l=-1L;
        }
        return l;
    }

    /**
     * Returns an empty string for a null or empty map, never null.
     */
    public static String buildEncodedQuery(Map<String, String> map){
        StringBuilder stringBuilder = new StringBuilder("");
        if (map != null && map.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            try {
                while (iterator.hasNext()){
                    Map.Entry<String, String> entry = iterator.next();
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append(EQUALS_SIGN);
                    // Only values are URL-encoded with charset; keys are appended as given. If
                    // encoding throws, for example on a null value, the catch ends the loop and
                    // the pairs built so far are returned.
                    String res=URLEncoder.encode(entry.getValue(), charset);
                    stringBuilder.append(res);
                    // The separator goes only between pairs: two entries give key1, EQUALS_SIGN,
                    // value1, PARAM_SEPARATOR, key2, EQUALS_SIGN, value2, with nothing trailing.
                    if(iterator.hasNext()){
                        stringBuilder.append(PARAM_SEPARATOR);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    public static String appendEncodedQuery(String requestUrl, Map<String,String> params){
        // When h_2.a(requestUrl) is true the result starts from an empty builder instead of the
        // URL.
        StringBuilder stringBuilder =new StringBuilder(h_2.a(requestUrl) ? "":requestUrl);
        String res=buildEncodedQuery(params);
        // QUERY_START is added only when there are parameters, so an empty map returns the URL
        // unchanged; unlike appendParam, it does not check whether the URL already contains
        // QUERY_START.
        if(!h_2.a(res)){
            stringBuilder.append(QUERY_START);
            stringBuilder.append(res);
        }
        return stringBuilder.toString();
    }

    /**
     * Same pair layout as buildEncodedQuery, but values are not encoded, a null value is appended
     * as the text null, and a null or empty map returns null instead of an empty string.
     */
    public static String buildQueryString(Map<String,String> params){
        if(params!=null && params.size()!=0){
            StringBuilder stringBuilder=new StringBuilder();
            Iterator<Map.Entry<String,String>> iterator=params.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String,String> entry=iterator.next();
                stringBuilder.append(entry.getKey());
                stringBuilder.append(EQUALS_SIGN);
                stringBuilder.append(entry.getValue());
                if(iterator.hasNext()){
                    stringBuilder.append(PARAM_SEPARATOR);
                }
            }
            return stringBuilder.toString();
        }else{
            return null;
        }
    }

    /**
     * Unencoded counterpart of appendEncodedQuery; the null from buildQueryString for an empty map
     * is passed to h_2.a like any other result.
     */
    public static String appendQuery(String requestUrl, Map<String,String> params){
        StringBuilder stringBuilder=new StringBuilder(h_2.a(requestUrl) ? "":requestUrl);
        String res=buildQueryString(params);
        if(!h_2.a(res)){
            stringBuilder.append(QUERY_START);
            stringBuilder.append(res);
        }
        return stringBuilder.toString();
    }

    /**
     * Adds one name and value, both unencoded, choosing QUERY_START if the URL does not yet
     * contain it and PARAM_SEPARATOR otherwise.
     */
    public static String appendParam(String requestUrl, String paramName, String paramValue){
        if(h_2.a(requestUrl)){
           return requestUrl;
        }else{
            StringBuilder stringBuilder=new StringBuilder(requestUrl);
            if(!requestUrl.contains(QUERY_START)){
                stringBuilder.append(QUERY_START);
            }else{
                stringBuilder.append(PARAM_SEPARATOR);
            }
            stringBuilder.append(paramName);
            stringBuilder.append(EQUALS_SIGN);
            stringBuilder.append(paramValue);
            return stringBuilder.toString();
        }
    }

    /**
     * Set to true by sendGet or sendPost after an SSLHandshakeException; this class never resets
     * it.
     */
    private static boolean sslHandshakeFailed = false;
    private static TrustManager trustManager = null;
    /**
     * The 23 strings from the static initializer, indexed by position: the header keys, permission
     * and service names, the SSL protocol, log tags and messages, error bodies, the POST method
     * name and the date pattern.
     */
    private static final String[] lookupStrings;

    /**
     * Returns null only for a null request; every other outcome, success or failure, comes back as
     * an HttpResponse whose code is either the HTTP status or one of the local codes 2998 and 3001
     * to 3007.
     */
    public static HttpResponse sendPost(Context context, HttpRequest request){
        if (request == null) {
            return null;
        }
        HttpResponse response=new HttpResponse(request.getUrl());
        HttpURLConnection httpURLConnection=null;
        try{
            httpURLConnection=openConnection(context, request.getUrl());
            if (httpURLConnection instanceof HttpsURLConnection) {
                // initSslContext replaces the shared sslContext on every HTTPS request; while it
                // is still null, the connection keeps its default socket factory.
                initSslContext();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            }

            applyRequestSettings(request,httpURLConnection);

            // The method must be set before getOutputStream, which opens the connection.
            httpURLConnection.setRequestMethod(lookupStrings[21]);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            byte[] requestBody = request.getBody();
            // With a null body nothing is written.
            if(requestBody != null) {
                OutputStream outputStream = httpURLConnection.getOutputStream();
                outputStream.write(requestBody);
            }

            if(request.shouldReadResponse()) {
                // A status below 400 is read from the input stream and anything else from the
                // error stream, which can be null. For example, a 404 stores the error page text
                // as the body. getResponseCode sends the request, so the body must already be
                // written.
                InputStream input = httpURLConnection.getResponseCode() < 400 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                byte[] body = input == null ? null : readAll(input);
                if(body != null) {
                    String responseText = new String(body, charset);
                    response.setResponseBody(responseText);
                }
            }

            // Reached only without an exception; it overwrites the response code with the real
            // HTTP status. On failure, the code set by a catch block stays.
            readResponse(httpURLConnection, response);

        }catch (MalformedURLException e) {
            Logger.error(lookupStrings[13], lookupStrings[11] + e.getMessage());
            response.setResponseCode(3004);
            response.setResponseBody(lookupStrings[18]);
        }catch (IOException e){
            response.setResponseCode(2998);
            response.setResponseBody(lookupStrings[19]);
            if(e instanceof SocketTimeoutException){
                response.setResponseCode(3001);
                response.setResponseBody(lookupStrings[10]);
            }else if(e instanceof UnknownHostException){
                response.setResponseCode(3003);
                response.setResponseBody(lookupStrings[12]);
            }else if(e instanceof SSLHandshakeException){
                response.setResponseCode(3005);
                response.setResponseBody(lookupStrings[17]);
                sslHandshakeFailed=true;
            }
            Logger.error(lookupStrings[13], lookupStrings[16] + e.getMessage());
        }catch (Exception e) {
            Logger.error(lookupStrings[13], lookupStrings[15] + e.getMessage());
            response.setResponseCode(3006);
            response.setResponseBody(lookupStrings[14] + e.getMessage());

        }catch (StackOverflowError e){
            Logger.error(lookupStrings[13], lookupStrings[20]);
            response.setResponseCode(3007);
            response.setResponseBody(lookupStrings[20]);
        }finally {
            // Runs on every path, including after a caught failure, so no connection is left open.
            if(httpURLConnection!=null){
                httpURLConnection.disconnect();
            }
        }
        return response;
    }

    /**
     * Same flow and error codes as sendPost, except that no method is set and no body is written,
     * so HttpURLConnection's default GET is used.
     */
    public static HttpResponse sendGet(Context context, HttpRequest request){
        if (request == null) {
            return null;
        }
        HttpResponse response=new HttpResponse(request.getUrl());
        HttpURLConnection httpURLConnection=null;
        try{
            httpURLConnection=openConnection(context, request.getUrl());
            if (httpURLConnection instanceof HttpsURLConnection) {
                initSslContext();
                if (sslContext != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslContext.getSocketFactory());
                }
            }

            applyRequestSettings(request,httpURLConnection);

            if(request.shouldReadResponse()) {
                InputStream input = httpURLConnection.getResponseCode() < 400 ? httpURLConnection.getInputStream() : httpURLConnection.getErrorStream();
                byte[] body = input == null ? null : readAll(input);
                if(body != null) {
                    String responseText = new String(body, charset);
                    response.setResponseBody(responseText);
                }
            }

            readResponse(httpURLConnection, response);

        }catch (MalformedURLException e) {
            Logger.error(lookupStrings[13], lookupStrings[11] + e.getMessage());
            response.setResponseCode(3004);
            response.setResponseBody(lookupStrings[18]);
        }catch (IOException e){
            response.setResponseCode(2998);
            response.setResponseBody(lookupStrings[19]);
            if(e instanceof SocketTimeoutException){
                response.setResponseCode(3001);
                response.setResponseBody(lookupStrings[10]);
            }else if(e instanceof UnknownHostException){
                response.setResponseCode(3003);
                response.setResponseBody(lookupStrings[12]);
            }else if(e instanceof SSLHandshakeException){
                response.setResponseCode(3005);
                response.setResponseBody(lookupStrings[17]);
                sslHandshakeFailed=true;
            }
            Logger.error(lookupStrings[13], lookupStrings[16] + e.getMessage());
        }catch (Exception e) {
            Logger.error(lookupStrings[13], lookupStrings[15] + e.getMessage());
            response.setResponseCode(3006);
            response.setResponseBody(lookupStrings[14] + e.getMessage());

        }catch (StackOverflowError e){
            Logger.error(lookupStrings[13], lookupStrings[20]);
            response.setResponseCode(3007);
            response.setResponseBody(lookupStrings[20]);
        }finally {
            if(httpURLConnection!=null){
                httpURLConnection.disconnect();
            }
        }
        return response;
    }


    /**
     * Copies the stream to a byte array in 1024-byte chunks until read returns -1, then closes it;
     * an empty stream gives an empty array.
     */
    public static byte[] readAll(InputStream input) throws IOException{

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];

            int sz;
            while((sz = input.read(buf)) != -1) {
                bos.write(buf, 0, sz);
            }

            input.close();
            return bos.toByteArray();

    }

    /**
     * Null key and trust managers make init use the platform defaults, and the protocol name is
     * lookupStrings[9]. On failure a stack trace is printed; if getInstance fails, sslContext
     * keeps its earlier value.
     */
    public static void initSslContext() {
        try {
            sslContext = SSLContext.getInstance(lookupStrings[9]);
            sslContext.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * Timeouts are applied only when at least 0, because a negative value makes the setters throw
     * IllegalArgumentException; 0 means no timeout, and a negative value leaves the connection
     * default.
     */
    private static void applyRequestSettings(HttpRequest request, HttpURLConnection connection) {
        if (request != null) {
            if (connection != null) {
                applyHeaders(request.getHeaders(), connection);
                if (request.getConnectTimeout() >= 0) {
                    connection.setConnectTimeout(request.getConnectTimeout());
                }
                if (request.getReadTimeout() >= 0) {
                    connection.setReadTimeout(request.getReadTimeout());
                }
            }
        }
    }

    /**
     * Entries whose key makes h_2.a true are skipped; a null map, an empty map or a null
     * connection does nothing.
     */
    public static void applyHeaders(Map<String, String> map, HttpURLConnection connection) {
        if (map != null) {
            if (map.size() != 0) {
                if (connection != null) {
                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        String key = entry.getKey();
                        if (!h_2.a(key)) {
                            connection.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }

                }
            }
        }
    }

    public static HttpURLConnection openConnection(Context context, String urlr) throws IOException{
        HttpURLConnection connection;
        // Throws MalformedURLException before any network state is read, which sendGet and
        // sendPost map to 3004.
        URL url = new URL(urlr);
        boolean useWap=false;
        if (context != null) {
            // Network state is read only without a null context and with the permission named by
            // lookupStrings[8] granted (0 is PackageManager.PERMISSION_GRANTED); otherwise the
            // connection is direct.
            int permission = context.getPackageManager().checkPermission(lookupStrings[8], context.getPackageName());
            if (permission == 0) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(lookupStrings[6]);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    int type = networkInfo.getType();
                    // Type 1 is ConnectivityManager.TYPE_WIFI, so the proxy is used only off Wi-Fi
                    // when the network's extra info equals lookupStrings[4], [5] or [7].
                    if (type != 1) {
                        String extraInfo = networkInfo.getExtraInfo();
                        if (extraInfo != null && (extraInfo.equals(lookupStrings[4]) || extraInfo.equals(lookupStrings[5]) || extraInfo.equals(lookupStrings[7]))) {
                            useWap = true;
                        }
                    }
                }
            }
        }
        URLConnection urlConnection;
        if (useWap) {
            // An HTTP proxy at proxyHost on port 80.
            InetSocketAddress address = new InetSocketAddress(HttpUtil.proxyHost, 80);
            urlConnection = url.openConnection(new Proxy(Proxy.Type.HTTP, address));
            // The casts throw ClassCastException when the URL's scheme does not give an
            // HttpURLConnection.
            connection = (HttpURLConnection)urlConnection;
        } else {
            urlConnection = url.openConnection();
            connection = (HttpURLConnection)urlConnection;
        }

        return connection;
    }

    /**
     * Returns at once; RequestTask sends the request on a background thread with sendGet, so it
     * goes out as a GET.
     */
    public static void sendAsync(Context context, HttpRequest request, HttpCallback callback){
        new RequestTask(context,callback).execute(new HttpRequest[]{request});
    }

    /**
     * Returns at once; StringRequestTask wraps requestUrl in a new HttpRequest and sends it with a
     * GET in the background.
     */
    public static void getAsync(Context context, String requestUrl, HttpCallback callback){
        new StringRequestTask(callback,context).execute(new String[]{requestUrl});
    }

    /**
     * Null only for a null request; a failed call still returns the error body that sendGet set.
     */
    public static String fetchBody(Context context, HttpRequest request){
        HttpResponse response=sendGet(context,request);
        return response==null ? null:response.getResponseBody();
    }

    public static String fetchText(Context context, String requestUrl){
        HttpResponse response=sendGet(context,new HttpRequest(requestUrl));
        return response==null ? null:response.getResponseBody();
    }

    public static HttpResponse getResponse(Context context, String requestUrl){
        return sendGet(context,new HttpRequest(requestUrl));
    }

    public static String postText(Context context, String uri){
        HttpResponse response=sendPost(context,new HttpRequest(uri));
        return response==null ? null:response.getResponseBody();
    }

    public static HttpResponse postResponse(Context context, String requestUrl){
        return sendPost(context,new HttpRequest(requestUrl));
    }

    public static String postForBody(Context context, String requestUrl, Map<String,String> params){
        HttpResponse response=sendPost(context,new HttpRequest(requestUrl,params));
        return response==null ? null:response.getResponseBody();
    }

    /**
     * Copies the header named lookupStrings[2] under key lookupStrings[1] and lookupStrings[3]
     * under lookupStrings[0]; getHeaderField gives null for an absent header. getResponseCode can
     * throw IOException here, which the caller maps to an error code.
     */
    private static void readResponse(HttpURLConnection connection, HttpResponse response) throws IOException{
        if (connection != null) {
            response.setResponseCode(connection.getResponseCode());
            response.putHeader(lookupStrings[1], connection.getHeaderField(lookupStrings[2]));
            response.putHeader(lookupStrings[0], connection.getHeaderField(lookupStrings[3]));
        }
    }

}
