// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// one in-memory tree per process, holding only the values that a run or a test writes with
// getReference(path).setValue(...). Nothing is read from or sent to a server; a location that
// nothing was written to reads as an empty snapshot (value null).
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final JsonObject root = new JsonObject();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path));
    }

    /** The stored value at the path, or null. */
    synchronized JsonElement read(String[] segments) {
        JsonElement node = root;
        for (String segment : segments) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(segment);
        }
        return node == null ? null : node.deepCopy();
    }

    /** Writes (or, with null, removes) the value at the path, making parents as needed. */
    synchronized void write(String[] segments, JsonElement value) {
        if (segments.length == 0) {
            for (String key : root.keySet().toArray(new String[0])) {
                root.remove(key);
            }
            if (value != null && value.isJsonObject()) {
                for (String key : value.getAsJsonObject().keySet()) {
                    root.add(key, value.getAsJsonObject().get(key));
                }
            }
            return;
        }
        JsonObject parent = root;
        for (int i = 0; i < segments.length - 1; i++) {
            JsonElement child = parent.get(segments[i]);
            if (child == null || !child.isJsonObject()) {
                if (value == null) {
                    return;
                }
                child = new JsonObject();
                parent.add(segments[i], child);
            }
            parent = child.getAsJsonObject();
        }
        String last = segments[segments.length - 1];
        if (value == null || value.isJsonNull()) {
            parent.remove(last);
        } else {
            parent.add(last, value);
        }
    }
}
