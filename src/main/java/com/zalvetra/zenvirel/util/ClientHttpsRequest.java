/*
 * Posts a multipart body to a URL with a fresh client, buffers the reply and returns it, and also
 * leaves the status code in a static field. If execute throws, null is returned; if a later step
 * throws, the unbuffered response is returned.
 */
package com.zalvetra.zenvirel.util;

import com.zalvetra.zenvirel.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ClientHttpsRequest {
    public static int responseCode = 0;

    public static HttpResponse getPostResponse(String urlToPost, MultipartEntity postContent) {

        DefaultHttpClient httpClient = ClientHttpRequest.newHttpClient();
        HttpPost httpPost;
        HttpResponse response = null;
        // Reset on every call so a request that fails before a status arrives leaves 0 rather than
        // the previous code.
        responseCode = 0;
        try {
            httpPost = new HttpPost(urlToPost);
            httpPost.setEntity(postContent);
            response = httpClient.execute(httpPost);
            responseCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Buffering reads the body into memory before the connection manager is shut down
                // in finally, so the returned entity stays readable.
                response.setEntity(new BufferedHttpEntity(entity));
            }
            Log.v("",":::webserviceUrl response:"+response.getStatusLine().getStatusCode()+":"+urlToPost);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }
}
