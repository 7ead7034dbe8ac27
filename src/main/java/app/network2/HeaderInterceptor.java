package app.network2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import app.auth.header.HeaderSource;
import app.auth.header.ErrorHandler;

/**
 * HeaderInterceptor is an OkHttp interceptor that adds headers to network requests before
 * they are made and returns the requested data in the form of a <b>Response</b>.
 */
public final class HeaderInterceptor implements Interceptor {

    /**
     * Supplies the User-Agent value and is asked again on every request, so a change in it applies
     * from the next call on.
     */
    private final HeaderSource headerProvider;
    private final ErrorHandler errorHandler;

    public HeaderInterceptor(HeaderSource headerProvider, ErrorHandler errorHandler) {
        this.headerProvider = headerProvider;
        this.errorHandler = errorHandler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // addHeader appends rather than replaces, so a User-Agent already on the request stays and
        // a second one is sent beside it.
        builder.addHeader("User-Agent", headerProvider.getUserAgent());
        builder.addHeader("X-Oauth-enabled", "true");
        builder.addHeader("X-Client-OS-Id", "2");

        final Request new_request = builder.build();
        okio.Buffer buffer = new okio.Buffer();

        // The request body is written into a local buffer before the call proceeds
        RequestBody requestBody = new_request.body();
        if (requestBody != null) {
            requestBody.writeTo(buffer);
        }

        // Headers must be on new_request before this call; nothing added to the builder afterwards
        // reaches the server.
        Response response = chain.proceed(new_request);
        BufferedSource responseBuffer;

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            responseBuffer = responseBody.source();
        } else {
            responseBuffer = null;
        }
        // Buffer the whole response body
        if (responseBuffer != null) {
            // This fills the source's buffer without consuming it, so the caller can still read
            // the whole body.
            responseBuffer.request(Long.MAX_VALUE);
        }

        return response;
    }
}
