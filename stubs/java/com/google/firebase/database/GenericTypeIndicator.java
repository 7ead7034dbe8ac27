// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// subclassed anonymously to name the (generic) type that DataSnapshot.getValue should build.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    /** The T of the anonymous subclass. */
    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + superclass);
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
