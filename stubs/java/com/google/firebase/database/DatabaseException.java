// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// the exception that a DatabaseError turns into, or that a failed conversion throws.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
