// Stand-in for the Firebase Realtime Database client's DatabaseError (server not served here). The
// in-memory stand-in never cancels a listener, so nothing creates one today.
package com.google.firebase.database;

import androidx.annotation.NonNull;

public class DatabaseError {
    private final int code;
    private final String message;

    /**
     * Public here; Firebase builds these only from its own error codes.
     */
    public DatabaseError(int code, @NonNull String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
