package com.zalvetra.zenvirel.util;

import android.content.Context;

import com.zalvetra.zenvirel.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP calls of the v4/v5 web service. Every call builds a new client, adds the given
 * Authorization header when it is not null, and returns the raw response. A failed request is
 * printed and gives null; nothing is rethrown.
 */
public class ClientHttpRequest {
    /**
     * Status code of the last call, shared by every caller. Each call resets it to 0 and sets it
     * when a response arrives.
     */
    public static int responseCode = 0;

    /**
     * POSTs the pairs as a form (UTF-8). A null list sends an empty body.
     */
    public static HttpResponse getPostResponse(String url, List<NameValuePair> nameValuePairs, Header header) {
        HttpPost httpPost = new HttpPost(url);
        if (nameValuePairs != null && !setFormEntity(httpPost, nameValuePairs)) {
            return null;
        }
        return execute(httpPost, header);
    }

    /**
     * PUTs the pairs as a form (UTF-8). A null list sends an empty body.
     */
    public static HttpResponse getPutResponse(String url, List<NameValuePair> nameValuePairs, Header header) {
        HttpPut httpPut = new HttpPut(url);
        if (nameValuePairs != null && !setFormEntity(httpPut, nameValuePairs)) {
            return null;
        }
        return execute(httpPut, header);
    }

    public static HttpResponse getGetResponse(Context context, String url, Header header) {
        return execute(new HttpGet(url), header);
    }

    /**
     * GETs the url with the logged-in user's header and returns the body as text, or null when
     * the request or the read fails.
     */
    public static String getGetResponse(Context context, String url) {
        HttpResponse response = getGetResponse(context, url, ZenviRelUtil.getHeader(context));
        if (response == null || response.getEntity() == null) {
            return null;
        }
        try {
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The entity must already carry its JSON content type; it is sent as is.
     */
    public static HttpResponse getPostResponseWithJSONContentType(String url, HttpEntity jsonEntity, Header header) {
        return execute(withJsonEntity(new HttpPost(url), jsonEntity), header);
    }

    public static HttpResponse getPutResponseWithJSONContentType(String url, HttpEntity jsonEntity, Header header) {
        return execute(withJsonEntity(new HttpPut(url), jsonEntity), header);
    }

    /**
     * DELETE with an optional JSON body; a null entity sends a DELETE without a body.
     */
    public static HttpResponse getDeleteResponseWithJSONContentType(String url, HttpEntity jsonEntity, Header header) {
        return execute(withJsonEntity(new HttpDeleteWithBody(url), jsonEntity), header);
    }

    public static HttpResponse getPostResponseForFiles(String url, MultipartEntity multipartEntity, Header header) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(multipartEntity);
        return execute(httpPost, header);
    }

    public static HttpResponse getPostResponseForFiles(Context context, String url, MultipartEntity multipartEntity, Header header) {
        return getPostResponseForFiles(url, multipartEntity, header);
    }

    public static HttpResponse getPutResponseForFiles(String url, MultipartEntity multipartEntity, Header header) {
        HttpPut httpPut = new HttpPut(url);
        httpPut.setEntity(multipartEntity);
        return execute(httpPut, header);
    }

    /**
     * POSTs a multipart form of plain fields, such as the token request.
     */
    public static HttpResponse getPostResponseWithMultiPart(String url, MultipartEntity multipartEntity, Header header) {
        return getPostResponseForFiles(url, multipartEntity, header);
    }

    private static boolean setFormEntity(HttpEntityEnclosingRequestBase request, List<NameValuePair> nameValuePairs) {
        try {
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static HttpEntityEnclosingRequestBase withJsonEntity(HttpEntityEnclosingRequestBase request, HttpEntity jsonEntity) {
        if (jsonEntity != null) {
            request.setEntity(jsonEntity);
        }
        return request;
    }

    /**
     * A client with the default http and https schemes. The platform's own
     * org.apache.http.conn.ssl.SSLSocketFactory stands in the place of the client library's, and
     * does not implement the library's socket factory type, so the default client cannot open https:
     * https here goes through the JVM's TLS sockets, checking the host name as a browser does.
     */
    public static DefaultHttpClient newHttpClient() {
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemes.register(new Scheme("https", 443, new TlsSocketFactory()));
        return new DefaultHttpClient(new BasicClientConnectionManager(schemes));
    }

    private static class TlsSocketFactory implements SchemeLayeredSocketFactory {
        private final javax.net.ssl.SSLSocketFactory sockets =
                (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpParams params) throws IOException {
            return sockets.createSocket();
        }

        @Override
        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local,
                                    HttpParams params) throws IOException {
            SSLSocket tls = (SSLSocket) (socket != null ? socket : createSocket(params));
            if (local != null) {
                tls.bind(local);
            }
            tls.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            tls.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            return verified(tls);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
                throws IOException {
            return verified((SSLSocket) sockets.createSocket(socket, target, port, true));
        }

        @Override
        public boolean isSecure(Socket socket) {
            return true;
        }

        private static Socket verified(SSLSocket tls) throws IOException {
            SSLParameters parameters = tls.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            tls.setSSLParameters(parameters);
            tls.startHandshake();
            return tls;
        }
    }

    private static HttpResponse execute(HttpUriRequest request, Header header) {
        DefaultHttpClient httpClient = newHttpClient();
        HttpResponse response = null;
        responseCode = 0;
        if (header != null) {
            request.setHeader(header);
        }
        try {
            response = httpClient.execute(request);
            responseCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                response.setEntity(new BufferedHttpEntity(entity));
            }
            Log.v("", ":::webserviceUrl response:" + responseCode + ":" + request.getURI());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }
}
