// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// receives the value at a location, or the error that a run or test set for it.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
