// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// names the database key that a getter, setter or field maps to. The stand-in's DataSnapshot
// honours it when it turns stored values into objects.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface PropertyName {
    String value();
}
