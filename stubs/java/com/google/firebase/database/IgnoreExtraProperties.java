// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// marks a class whose stored keys without a matching property are skipped. The stand-in's
// DataSnapshot always skips such keys.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
