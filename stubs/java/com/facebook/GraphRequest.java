// Stand-in for the Facebook SDK (com.facebook.GraphRequest): holds the token, path and parameters
// of a Graph call. executeAsync never reaches the network: it answers on the main thread with no
// user object and an error response.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(this,
                accessToken == null
                        ? "no access token"
                        : "the Graph API cannot be reached from this build");
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(null, response);
            }
        });
    }

    @Override
    public String toString() {
        return "{Request: graphPath: " + graphPath + ", parameters: " + parameters.keySet() + "}";
    }
}
