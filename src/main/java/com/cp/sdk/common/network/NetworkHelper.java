/*
 * Wraps HttpURLConnection to send GET, form POST and JSON POST requests and hand the results to
 * callbacks. Every request first goes through getConnection, which opens the connection without
 * connecting, adds PATCH to the permitted methods by reflection, installs a TLS context and a
 * strict host name verifier for HTTPS, and applies timeouts from a per-call NetworkTimeOut or else
 * the shared static defaults. The public methods then set headers, apply this instance's redirect
 * setting, connect, write any body, and read the input stream on success or the error stream
 * otherwise. Text responses are decoded as UTF-8 and joined line by line, byte responses are
 * buffered whole, and rawGet passes the live stream to its callback. Failures while reading the
 * body are mostly reported to the callback with code 0, while failures while opening, connecting
 * or writing propagate to the caller.
 */
package com.cp.sdk.common.network;

import android.os.Build;

import com.cp.sdk.common.utils.Data;
import com.cp.sdk.common.utils.Log;
import com.cp.sdk.common.utils.ReflectionHelper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 网络帮助
 */
public class NetworkHelper {
    /**
     * default for following redirects
     */
    private static boolean followRedirects = true ;
    /**
     * follow redirects
     */
    protected boolean instanceFollowRedirects = followRedirects ;
    /** 连接超时时间 */
    public static int connectionTimeout ;
    /** 读取超时时间 */
    public static int readTimout ;

    /**
     * 网络请求设置
     */
    public static class NetworkTimeOut{
        /** 连接超时时间 */
        public int connectionTimeout ;
        /** 读取超时时间 */
        public int readTimout ;
    }

    /**
     * Trust manager that passes server checks to the platform's default X.509 trust manager;
     * client checks do nothing and it reports no accepted issuers.
     */
    public static final class SimpleX509TrustManager implements X509TrustManager {
        /**
         * Delegate for server checks; it is null when setup failed, and then every server check
         * throws.
         */
        private X509TrustManager standardTrustManager;

        /**
         * Passing null, as getConnection does, makes the factory use the platform's default trust
         * store. Only the first trust manager returned is kept.
         */
        public SimpleX509TrustManager(KeyStore keyStore) {
            try {
                final TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
                tmf.init(keyStore);
                final TrustManager[] trustManagers = tmf.getTrustManagers();
                // An empty result is turned into an exception so that it takes the same logging
                // path as a factory failure.
                if (trustManagers == null || trustManagers.length == 0) {
                    throw new NoSuchAlgorithmException("no trust manager found.");
                }
                this.standardTrustManager = (X509TrustManager) trustManagers[0];

            } catch (Exception e) {
                Log.show("failed to initialize the standard trust manager: " + e.getMessage());
                // Construction does not fail; the error shows up later, at handshake time, from
                // checkServerTrusted.
                this.standardTrustManager = null;
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
            // A null chain is rejected with an unchecked exception rather than a
            // CertificateException.
            if (cert == null) {
                throw new IllegalArgumentException("there were no certificates.");
            }
            // With no delegate the chain is refused, so a failed setup rejects connections rather
            // than accepting them.
            if (this.standardTrustManager == null) {
                throw new CertificateException("no trust manager found.");
            }
            this.standardTrustManager.checkServerTrusted(cert, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Steps run in this order: method list, keep-alive property, TLS setup, then timeouts. The
     * caller still has to set headers and connect. Whatever URL parsing, opening or TLS setup
     * throws propagates out of this method.
     */
    private HttpURLConnection getConnection(String urlString, NetworkTimeOut networkTimeOut) throws Throwable{
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        /* add PATCH to the allowed request methods via reflection */
        Object methodTokens = null ;
        boolean hasOldAndroidClass = false ;
        String key = "methodTokens" ;
        // Looks first for an instance field on the connection object. A missing field or a
        // reflection error is swallowed and leaves the value null.
        try{
            methodTokens = ReflectionHelper.getInstanceField(connection, key );
        }catch(Throwable t){}

        // Falls back to a static field when the instance field was not found. hasOldAndroidClass
        // records which kind was found, so the write below goes back to the same place.
        if(methodTokens==null){
            hasOldAndroidClass = true ;
            key = "PERMITTED_USER_METHODS" ;
            try{
                methodTokens = ReflectionHelper.getStaticField("HttpURLConnection", key);
            }catch(Throwable t){}
        }
        // If neither field is found, the method list is left as it is.
        if(methodTokens!=null) {
            // The field must hold a String[]; any other type makes this cast throw out of
            // getConnection.
            String[] tokens = (String[])methodTokens;
            // Copies the n existing names into an array of n+1 with PATCH last (for example, 7
            // names become 8), then writes the new array back.
            String[] newTokens = new String[tokens.length + 1];
            System.arraycopy(tokens, 0, newTokens, 0, tokens.length);
            newTokens[tokens.length] = "PATCH";
            if(hasOldAndroidClass){
                // The static write changes the list for every connection in the process, not only
                // this one.
                ReflectionHelper.setStaticField("HttpURLConnection",key, newTokens);
            }else {
                ReflectionHelper.setInstanceField(connection, key, newTokens);
            }
        }

        // Below Android 2.2 this sets the process-wide http.keepAlive system property to false,
        // which turns off connection reuse for every HTTP connection in the process.
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.FROYO){
            System.setProperty("http.keepAlive", "false");
        }

        // Each HTTPS connection gets a new TLS context built around SimpleX509TrustManager with
        // the default trust store, plus the Apache strict host name verifier.
        if (connection instanceof HttpsURLConnection) {
            X509HostnameVerifier x509HostnameVerifier =  SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
            HttpsURLConnection sslCon = (HttpsURLConnection) connection;
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new SimpleX509TrustManager(null)}, new SecureRandom());
            sslCon.setSSLSocketFactory(context.getSocketFactory());
            sslCon.setHostnameVerifier(x509HostnameVerifier);
        }

        // Timeouts come from networkTimeOut when it is given and from the static defaults
        // otherwise. A value of zero or less keeps the connection's own default. A passed object
        // with connectionTimeout 0 does not fall back to the static value; the setter is simply
        // skipped.
        int connectionTimeout = 0 ;
        if(networkTimeOut==null){
            connectionTimeout = NetworkHelper.connectionTimeout ;
        }else{
            connectionTimeout = networkTimeOut.connectionTimeout ;
        }
        if(connectionTimeout>0){
            connection.setConnectTimeout(connectionTimeout);
        }

        // The read timeout follows the same rule, independently of the connect timeout. For
        // example, an object with readTimout 5000 sets 5 s even when the static value is 0.
        int readTimeout = 0 ;
        if(networkTimeOut==null){
            readTimeout = NetworkHelper.readTimout ;
        }else{
            readTimeout = networkTimeOut.readTimout ;
        }
        if(readTimeout>0){
            connection.setReadTimeout(readTimeout);
        }

        return connection ;
    }


    /**
     * Sets the form content type on the connection and returns the encoded pairs as a StringPart;
     * a null list gives an empty body.
     */
    private HTTPPart getTextPostHTTPPart(HttpURLConnection connection , ArrayList<KVPair<String>> list)
            throws UnsupportedEncodingException {
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        StringPart stringPart = new StringPart();
        if (list != null) {
            stringPart.append(kvPairsToUrl(list));
        }
        return stringPart ;
    }


    /**
     * Url键值对
     */
    private String kvPairsToUrl(ArrayList<KVPair<String>> kvPairs) throws UnsupportedEncodingException {
        /*url encode every param*/
        StringBuilder builder = new StringBuilder();
        // Pairs are joined in list order; an empty list gives an empty string, which callers treat
        // as no parameters.
        for (KVPair<String> kv:kvPairs){
            String k = Data.urlEncode(kv.name,"utf-8");
            // A null value is written as empty, so name a with value null becomes "a=". Names are
            // not null-checked.
            String v = kv.value!=null?Data.urlEncode(kv.value , "utf-8"):"" ;
            // The separator goes before every pair except the first: (a,1),(b,2) gives "a=1&b=2".
            if(builder.length()>0){
                builder.append('&');
            }
            /*url: k=v&k2=v2*/
            builder.append(k).append('=').append(v);
        }
        return builder.toString();
    }

    /**
     * @param url 请求地址
     * @param list 参数队列，K=varName , V=varValue
     * @param headerList HTTP请求头信息
     * @param response 响应数据
     * @param networkTimeOut 请求的时间
     */
    public void httpGet(String url ,ArrayList<KVPair<String>> list , ArrayList<KVPair<String>> headerList , NetworkTimeOut networkTimeOut , HttpResponse response) throws Throwable{

        // Parameters are appended after '?', or after '&' when the URL already has a query:
        // "x?a=1" plus b=2 gives "x?a=1&b=2".
        if(list!=null){
            String urlParam = kvPairsToUrl(list);
            // Nothing is appended when the encoding is empty, so an empty list leaves the URL
            // unchanged.
            if(urlParam.length()>0) {
                // A URL that already ends in '?' gets the parameters directly: "x?" plus a=1 gives
                // "x?a=1".
                if (!url.endsWith("?")) {
                    url = url + (url.contains("?") ? '&' : '?') + urlParam ;
                } else {
                    url = url + urlParam ;
                }
            }
        }

        HttpURLConnection connection = getConnection(url, networkTimeOut);
        // Headers are set after getConnection and before connect; setRequestProperty overwrites,
        // so a repeated name keeps the last value.
        if(headerList!=null){
            for(KVPair<String> kv : headerList){
                connection.setRequestProperty(kv.name , kv.value);
            }
        }

        // Applies this instance's redirect setting, which is copied from the class default when
        // the object is created.
        connection.setInstanceFollowRedirects(instanceFollowRedirects);
        // 连接
        connection.connect();
        // getResponseCode sends the request and reads the status; failures here propagate to the
        // caller instead of reaching response.
        int statusCode = connection.getResponseCode();
        // Only 200 counts as success. Any other code, including 201 or 204, is read from the error
        // stream and reported through fail.
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK;
        BufferedReader reader = null ;
        InputStreamReader inputStreamReader = null ;
        try {
            String charset = "utf-8" ;
            StringBuilder builder = new StringBuilder();
            // Both streams are decoded as UTF-8 whatever the response says. If getErrorStream
            // returns null, the reader constructor throws and the catch reports code 0 instead of
            // the status.
            inputStreamReader = new InputStreamReader(isSuccess?connection.getInputStream():connection.getErrorStream(), Charset.forName(charset));
            reader = new BufferedReader(inputStreamReader);
            String line ;
            // Lines are rejoined with '\n' and no trailing newline, so "a\r\nb\r\n" becomes
            // "a\nb".
            while((line=reader.readLine())!=null){
                if(builder.length()>0){
                    builder.append('\n');
                }
                builder.append(line);
            }

            if(response!=null) {
                if(isSuccess){
                    response.sucess(builder.toString());
                }else{
                    response.fail(statusCode, builder.toString());
                }
            }
        } catch(Throwable throwable) {
            // Failures while reading, or inside the callback, become fail with code 0 and the
            // throwable's message, which may be null.
            if(response!=null) {
                response.fail(0, throwable.getMessage());
            }
        }finally{
            // The streams are closed and the connection is disconnected even after a failure; an
            // exception from close here reaches the caller.
            if(inputStreamReader!=null) {
                inputStreamReader.close();
            }
            if(reader!=null) {
                reader.close();
            }
            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * Get With Stream
     *
     * @param url
     * @param list
     * @param headerList
     * @param networkTimeOut
     * @param response
     * @throws Throwable
     */
    public void httpGetStream(String url ,ArrayList<KVPair<String>> list , ArrayList<KVPair<String>> headerList , NetworkTimeOut networkTimeOut , HttpResponse response) throws Throwable{

        // Builds the query string exactly as httpGet does.
        if(list!=null){
            String urlParam = kvPairsToUrl(list);
            if(urlParam.length()>0) {
                if (!url.endsWith("?")) {
                    url = url + (url.contains("?") ? '&' : '?') + urlParam ;
                } else {
                    url = url + urlParam ;
                }
            }
        }

        HttpURLConnection connection = getConnection(url, networkTimeOut);
        if(headerList!=null){
            for(KVPair<String> kv : headerList){
                connection.setRequestProperty(kv.name , kv.value);
            }
        }

        connection.setInstanceFollowRedirects(instanceFollowRedirects);
        // 连接
        connection.connect();
        int statusCode = connection.getResponseCode();
        // As in httpGet, only 200 counts as success. Here the success body is kept as raw bytes,
        // while error bodies are still decoded as UTF-8 text.
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK;
        InputStream inputStream = null ;
        BufferedReader reader = null ;
        InputStreamReader inputStreamReader = null ;
        try {
            StringBuilder builder = new StringBuilder();
            if(isSuccess) {
                // On success only the raw stream is opened and no reader is created, so no charset
                // is applied to the payload.
                inputStream = connection.getInputStream();
            }else{
                String charset = "utf-8" ;
                inputStreamReader = new InputStreamReader(connection.getErrorStream(), Charset.forName(charset));
                reader = new BufferedReader(inputStreamReader);
                String line ;
                while((line=reader.readLine())!=null){
                    if(builder.length()>0){
                        builder.append('\n');
                    }
                    builder.append(line);
                }
            }

            if(isSuccess){
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                int length = 0 ;
                byte[] bufer = new byte[1024];
                // Copies the body into memory in 1 KB chunks until end of stream, so the whole
                // body is held before sucess is called; a 3000-byte body takes at least three
                // reads.
                while((length=inputStream.read(bufer , 0 , bufer.length))!=-1){
                    outputStream.write(bufer , 0, length);
                }
                outputStream.flush();
                byte[] bytes = outputStream.toByteArray();
                if(response!=null) {
                    response.sucess(bytes);
                }
            }else if(response!=null){
                // A non-200 response passes its status and the joined error text to fail.
                response.fail(statusCode, builder.toString());
            }
        } catch(Throwable throwable) {
            // Read or callback failures are reported with code 0, as in httpGet.
            if(response!=null) {
                response.fail(0, throwable.getMessage());
            }
        }finally{
            // Closes every stream opened above, then disconnects the connection.
            if(inputStream!=null) {
                inputStream.close();
            }
            if(inputStreamReader!=null) {
                inputStreamReader.close();
            }
            if(reader!=null) {
                reader.close();
            }
            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    /**
     * 作为JSON的方式提交，其中json数据传递为byte[]
     *
     * @param url
     * @param json json字节流数据
     * @param headers HTTP请求头信息
     * @param networkTimeOut
     * @param httpResponse
     */
    public void jsonPost(String url , byte[] json , ArrayList<KVPair<String>> headers , NetworkTimeOut networkTimeOut, HttpResponse httpResponse){
        // Adapts the byte-array HttpResponse to the callback form: the callback reads the status
        // and the body, and the other overload does the connecting, writing and disconnecting.
        // Exceptions from the other overload are rethrown unchecked, even though this method
        // declares none.
        jsonPost(url, json, headers, networkTimeOut, new HttpResponseCallback() {
            @Override
            public void onResponse(HttpConnection httpConnection) {
                BufferedReader reader = null ;
                InputStreamReader inputStreamReader = null ;
                InputStream inputStream = null ;
                try{
                    int statusCode = httpConnection.getResponseCode() ;
                    // Unlike the GET methods, both 200 and 201 count as success here.
                    boolean isSuccess = statusCode==HttpURLConnection.HTTP_OK || statusCode==HttpURLConnection.HTTP_CREATED;

                    if(isSuccess){
                        inputStream = httpConnection.getInputStream() ;
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] bytes = new byte[1024];
                        int length = 0;
                        // Success bodies are buffered as raw bytes in 1 KB reads and passed whole
                        // to sucess.
                        while((length=inputStream.read(bytes)) != -1){
                            byteArrayOutputStream.write(bytes , 0 , length);
                        }
                        byteArrayOutputStream.flush();
                        byte[] respBytes = byteArrayOutputStream.toByteArray();
                        if(httpResponse!=null) {
                            httpResponse.sucess(respBytes);
                        }
                    }else{
                        // Error bodies are decoded as UTF-8 and joined with '\n', as in the other
                        // methods.
                        StringBuilder builder = new StringBuilder();
                        inputStreamReader = new InputStreamReader(httpConnection.getErrorStream() , Charset.forName("utf-8"));
                        reader = new BufferedReader(inputStreamReader);
                        String line ;
                        while((line=reader.readLine())!=null){
                            if(builder.length()>0){
                                builder.append('\n');
                            }
                            builder.append(line);
                        }
                        reader.close();
                        if(httpResponse!=null) {
                            httpResponse.fail(statusCode, builder.toString());
                        }
                    }
                }catch(Throwable throwable){
                    // Any failure while reading, including a null error stream, is reported with
                    // code 0.
                    if(httpResponse!=null) {
                        httpResponse.fail(0, throwable.getMessage());
                    }
                }finally{
                    // Close failures are swallowed so that they cannot escape the callback.
                    try{
                        if(inputStream!=null){
                            inputStream.close();
                        }
                        if(inputStreamReader!=null){
                            inputStreamReader.close();
                        }
                        if(reader!=null){
                            reader.close();
                        }

                    }catch(Throwable throwable){}
                }
            }
        });
    }

    /**
     * 作为JSON的方式提交，其中json数据传递为byte[]
     *
     * @param url
     * @param json json字节流数据
     * @param headers HTTP请求头信息
     * @param networkTimeOut
     * @param httpResponseCallback
     */
    public void jsonPost(String url , byte[] json , ArrayList<KVPair<String>> headers , NetworkTimeOut networkTimeOut, HttpResponseCallback httpResponseCallback){
        // Everything runs inside one try block, so any failure, checked or not, goes through
        // rethrow and leaves this method unchanged.
        try {
            long startTime = System.currentTimeMillis();
            Log.show("jsonPost: " + url);

            HttpURLConnection connection = getConnection(url, networkTimeOut);
            // A body with no method set makes HttpURLConnection send the request as POST.
            connection.setDoOutput(true);

            // A chunk length of 0 selects chunked transfer with the default chunk size, so the
            // body is streamed without a Content-Length.
            connection.setChunkedStreamingMode(0);

            connection.setRequestProperty("content-type" , "application/json");
            if(headers!=null){
                for(KVPair<String> kv : headers){
                    connection.setRequestProperty(kv.name , kv.value);
                }
            }

            /* Write the body */
            ByteArrayPart byteArrayPart = new ByteArrayPart();
            // The body is wrapped in a ByteArrayPart and later streamed out through its
            // toInputStream.
            byteArrayPart.append(json);

            /* Begin post */
            connection.setInstanceFollowRedirects(instanceFollowRedirects);
            connection.connect();
            // The body is copied in 64 KB chunks; the loop stops on a read that returns 0 or -1.
            OutputStream outputStream = connection.getOutputStream();
            InputStream inputStream = byteArrayPart.toInputStream();
            byte[] bts = new byte[1024 * 64];
            int len = 0;
            while ((len = inputStream.read(bts)) > 0) {
                outputStream.write(bts, 0, len);
            }
            outputStream.flush();
            inputStream.close();
            outputStream.close();

            // The callback gets a wrapper around the open connection and must read the response
            // inside onResponse, because the connection is disconnected as soon as onResponse
            // returns or throws.
            if (httpResponseCallback != null) {
                try {
                    httpResponseCallback.onResponse(new HttpConnectionImpl23(connection));
                } finally {
                    connection.disconnect();
                }
            }
            // Also reached when no callback was given; then nothing here reads the response.
            connection.disconnect();
            Log.show("use time: " + (System.currentTimeMillis() - startTime));
        } catch(Throwable t) {
            // rethrow throws t itself, so this throw statement only satisfies the compiler.
            throw rethrow(t);
        }
    }

    /**
     * 原生的方式去获取数据，直接请求的数据为【InputStream】类型
     *
     * @param url
     * @param rawNetworkCallback 响应数据回调
     * @param networkTimeOut
     * @throws Throwable
     */
    public void rawGet(String url , RawNetworkCallback rawNetworkCallback , NetworkTimeOut networkTimeOut) throws Throwable{
        // Delegates with no extra headers.
        rawGet(url, null, rawNetworkCallback, networkTimeOut);
    }

    /**
     * 原生的方式去获取数据，直接请求的数据为【InputStream】类型
     *
     * @param url
     * @param headers
     * @param rawNetworkCallback 响应数据回调
     * @param networkTimeOut
     * @throws Throwable
     */
    public void rawGet(String url , ArrayList<KVPair<String>> headers , RawNetworkCallback rawNetworkCallback , NetworkTimeOut networkTimeOut) throws Throwable{
        long startTime = System.currentTimeMillis();
        // No query string is built here; url is used as it is given.
        HttpURLConnection connection = getConnection(url, networkTimeOut);
        if(headers!=null){
            for(KVPair<String> kv : headers){
                connection.setRequestProperty(kv.name, kv.value);
            }
        }

        connection.setInstanceFollowRedirects(instanceFollowRedirects);
        // 连接
        connection.connect();
        // The status and all response headers are logged before the status is checked.
        int statusCode = connection.getResponseCode();
        Log.show("Request status：" + statusCode);
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        Log.show("HeaderFields：" + headerFields);
        // Only 200 counts as success. 301 and 302 are followed by hand below, and any other code
        // throws.
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK;
        BufferedReader reader = null ;

        if(isSuccess){
            if(rawNetworkCallback!=null){
                // The callback receives the live input stream and must consume it before
                // returning, since the connection is disconnected right after.
                rawNetworkCallback.onResponse(connection.getInputStream());
            }
            connection.disconnect();
            Log.show("use time: " + (System.currentTimeMillis() - startTime));
        }else {

            // On 301 or 302, the Location header is requested recursively with no headers and the
            // same callback and timeouts. For example, a 302 makes this call fetch the URL given
            // in Location. Other codes such as 307 go to the error branch.
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {// 重定向
                String location = connection.getHeaderField("Location");
                Log.show("Redirect url：" + location);
                this.rawGet(location, null, rawNetworkCallback, networkTimeOut);
            } else {
                StringBuilder builder = new StringBuilder();
                // Decoded as UTF-8 and joined with '\n', as in the other methods.
                InputStreamReader inputStreamReader = new InputStreamReader(connection.getErrorStream(), Charset.forName("utf-8"));
                reader = new BufferedReader(inputStreamReader);
                String line;
                while ((line = reader.readLine()) != null) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(line);
                }

                reader.close();
                connection.disconnect();

                // The error body and the status go into a map, and the map's toString becomes the
                // message of a plain Throwable, so callers get the status only through that
                // message.
                Map<String, Object> errorMap = new HashMap<String, Object>();
                errorMap.put("error", builder.toString());
                errorMap.put("status", statusCode);
                throw new Throwable(errorMap.toString());
            }

        }
    }

    /**
     * Sends the pairs as a URL-encoded form body with chunked streaming and reports the UTF-8 text
     * response to response. In the argument order, headerList comes before the parameter list.
     */
    public void rawPost(String url , ArrayList<KVPair<String>> headerList , ArrayList<KVPair<String>> list , HttpResponse response , NetworkTimeOut networkTimeOut) throws Throwable{
        HttpURLConnection connection = getConnection(url, networkTimeOut);
        // A body with no method set makes HttpURLConnection send POST.
        connection.setDoOutput(true);

        connection.setChunkedStreamingMode(0);

        // getTextPostHTTPPart runs after these headers, so its Content-Type replaces any caller
        // value under that exact name.
        if(headerList!=null){
            for(KVPair<String> kv : headerList){
                connection.setRequestProperty(kv.name , kv.value);
            }
        }

        /* Write the body */
        HTTPPart httpPart = getTextPostHTTPPart(connection, list);

        /* Begin post */
        connection.setInstanceFollowRedirects(instanceFollowRedirects);
        connection.connect();
        OutputStream outputStream = connection.getOutputStream();
        InputStream inputStream = httpPart.toInputStream();
        byte[] bts = new byte[1024*64];
        int len = 0 ;
        // Same 64 KB copy loop as in jsonPost. Failures while writing propagate, because the try
        // block starts only after the body is sent.
        while((len = inputStream.read(bts))>0){
            outputStream.write(bts , 0 , len );
        }
        outputStream.flush();
        inputStream.close();
        outputStream.close();

        // Reading the status completes the request; only 200 counts as success.
        int statusCode = connection.getResponseCode();
        boolean isSuccess = statusCode == HttpURLConnection.HTTP_OK;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            String charset = "utf-8" ;
            StringBuilder builder = new StringBuilder();
            // Success and error bodies are both decoded as UTF-8 and joined with '\n'.
            inputStreamReader = new InputStreamReader(isSuccess?connection.getInputStream():connection.getErrorStream(), Charset.forName(charset));
            reader = new BufferedReader(inputStreamReader);
            String line ;
            while((line=reader.readLine())!=null){
                if(builder.length()>0){
                    builder.append('\n');
                }
                builder.append(line);
            }

            if (response != null) {
                if (isSuccess) {
                    response.sucess(builder.toString());
                } else {
                    response.fail(statusCode, builder.toString());
                }
            }
        } catch(Throwable throwable) {
            // Read or callback failures become fail with code 0.
            if(response!=null) {
                response.fail(0, throwable.getMessage());
            }
        }finally{
            if(inputStreamReader!=null) {
                inputStreamReader.close();
            }
            if(reader!=null) {
                reader.close();
            }
            if(connection!=null){
                connection.disconnect();
            }
        }
    }

    /** Rethrows any throwable unchanged without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is thrown unchanged. At the call site T is inferred
        // as RuntimeException, which lets checked exceptions leave methods that do not declare
        // them.
        throw (T) thrown;
    }

}
