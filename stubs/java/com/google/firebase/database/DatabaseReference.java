// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// a location in the stand-in's in-memory tree. setValue is how a run or a test puts the values
// that readers then get.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String[] segments) {
        super(database, segments, null, null);
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments.toArray(new String[0]);
    }

    /** Stores the value (an object, map, list, string, number or boolean; null removes it). */
    public Task<Void> setValue(Object value) {
        database.write(segments, value == null ? null : DataSnapshot.GSON.toJsonTree(value));
        return Tasks.forResult(null);
    }
}
