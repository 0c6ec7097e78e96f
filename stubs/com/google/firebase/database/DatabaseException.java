// Stand-in for the Firebase Realtime Database client's DatabaseException (server not served here):
// thrown by DataSnapshot.getValue when the stored value does not fit the asked type.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
