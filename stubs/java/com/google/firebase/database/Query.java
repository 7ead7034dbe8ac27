// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// reads a location of the stand-in's in-memory tree, optionally keeping only the children whose
// given child key equals a value (orderByChild(key).equalTo(value)), as the real query does.
// Listeners are called on the main thread after the call returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class Query {

    final FirebaseDatabase database;
    final String[] segments;
    private final String orderByChildKey;
    private final JsonPrimitive equalToValue;

    Query(FirebaseDatabase database, String[] segments, String orderByChildKey, JsonPrimitive equalToValue) {
        this.database = database;
        this.segments = segments;
        this.orderByChildKey = orderByChildKey;
        this.equalToValue = equalToValue;
    }

    public Query orderByChild(String path) {
        return new Query(database, segments, path, equalToValue);
    }

    public Query equalTo(boolean value) {
        return new Query(database, segments, orderByChildKey, new JsonPrimitive(value));
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(segments.length == 0 ? null : segments[segments.length - 1], filtered());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private JsonElement filtered() {
        JsonElement value = database.read(segments);
        if (value == null || orderByChildKey == null || equalToValue == null || !value.isJsonObject()) {
            return value;
        }
        JsonObject kept = new JsonObject();
        for (String key : value.getAsJsonObject().keySet()) {
            JsonElement child = value.getAsJsonObject().get(key);
            if (child.isJsonObject() && equalToValue.equals(child.getAsJsonObject().get(orderByChildKey))) {
                kept.add(key, child);
            }
        }
        return kept.size() == 0 ? null : kept;
    }
}
