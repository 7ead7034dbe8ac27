// Stand-in for the Gson copy shaded into the Intercom SDK
// (io.intercom.com.google.gson.reflect.TypeToken): an anonymous subclass captures its type
// argument, which getType returns, e.g. new TypeToken<List<X>>() {}.getType().
package io.intercom.com.google.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return type.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof TypeToken && type.equals(((TypeToken<?>) other).type);
    }

    @Override
    public final String toString() {
        return type.toString();
    }
}
