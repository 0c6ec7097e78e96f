// Stand-in for the Firebase Realtime Database client's GenericTypeIndicator (server not served
// here): subclassed anonymously (new GenericTypeIndicator<HashMap<String, Integer>>() {}) so that
// DataSnapshot.getValue can read the full generic type.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {
    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("GenericTypeIndicator must be subclassed with a type argument");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
