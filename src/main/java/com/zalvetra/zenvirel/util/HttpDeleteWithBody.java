/*
 * A DELETE request that can carry an entity body, because its base class is entity-enclosing,
 * unlike the stock delete request.
 */
package com.zalvetra.zenvirel.util;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
    public HttpDeleteWithBody(String uri) {
        this();
        setURI(URI.create(uri));
    }

    public HttpDeleteWithBody() {
        super();
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
