/*
 * Declares a package-private checked exception whose sole constructor hands its message to
 * Exception.
 */
package com.evrarel.androidplayer.firebase;

class UnlockAllException extends Exception {
    public UnlockAllException(String message) {
        super(message);
    }
}
