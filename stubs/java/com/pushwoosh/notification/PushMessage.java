// Stand-in for the Pushwoosh SDK (com.pushwoosh.notification.PushMessage): one received push, read
// from its data bundle under Pushwoosh's payload keys ("header", "title" for the text, "u" for
// the custom data, "l" for a link).
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data != null ? data : new Bundle();
    }

    public String getHeader() {
        return data.getString("header");
    }

    public String getMessage() {
        return data.getString("title");
    }

    public String getCustomData() {
        return data.getString("u");
    }

    public String getLink() {
        return data.getString("l");
    }

    /** Every key of the data bundle, with its value as text. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : data.keySet()) {
            Object value = data.get(key);
            try {
                json.put(key, value != null ? value.toString() : JSONObject.NULL);
            } catch (JSONException e) {
                // A key that JSON refuses is left out.
            }
        }
        return json;
    }
}
