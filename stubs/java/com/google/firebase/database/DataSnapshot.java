// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served):
// the value read at a location. getValue turns it into the asked type as the real mapper does:
// keys are matched to properties by their @PropertyName (on the field, getter or setter) or else
// by the field name, unknown keys are skipped, and absent keys keep the object's defaults.
package com.google.firebase.database;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DataSnapshot {

    static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field field) {
            PropertyName onField = field.getAnnotation(PropertyName.class);
            if (onField != null) {
                return onField.value();
            }
            String name = field.getName();
            String capitalised = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (Method method : field.getDeclaringClass().getDeclaredMethods()) {
                String methodName = method.getName();
                boolean accessor = methodName.equals("get" + capitalised) || methodName.equals("set" + capitalised)
                        || methodName.equals("is" + capitalised)
                        || (name.startsWith("is") && (methodName.equals(name) || methodName.equals("set" + name.substring(2))));
                PropertyName onMethod = method.getAnnotation(PropertyName.class);
                if (accessor && onMethod != null) {
                    return onMethod.value();
                }
            }
            return name;
        }
    }).create();

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(value, typeIndicator.getType());
        } catch (JsonParseException e) {
            throw new DatabaseException("Failed to convert the value at " + key, e);
        }
    }
}
