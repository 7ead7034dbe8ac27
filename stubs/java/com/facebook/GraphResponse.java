// Stand-in for the Facebook SDK (com.facebook.GraphResponse): the answer handed to a Graph
// request's callback. The stand-in never reaches the Graph API, so every response carries an
// error and no JSON.
package com.facebook;

public class GraphResponse {

    private final GraphRequest request;
    private final String errorMessage;

    GraphResponse(GraphRequest request, String errorMessage) {
        this.request = request;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "{Response: request: " + request + ", error: " + errorMessage + "}";
    }
}
