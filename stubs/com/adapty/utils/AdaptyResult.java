// Stand-in for the Adapty SDK's AdaptyResult (the billing service is not served here): either
// Success with a value or Error with an AdaptyError.
package com.adapty.utils;

import androidx.annotation.NonNull;

import com.adapty.errors.AdaptyError;

public abstract class AdaptyResult<T> {
    private AdaptyResult() {
    }

    public static final class Success<T> extends AdaptyResult<T> {
        private final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Error<T> extends AdaptyResult<T> {
        private final AdaptyError error;

        public Error(@NonNull AdaptyError error) {
            this.error = error;
        }

        @NonNull
        public AdaptyError getError() {
            return error;
        }
    }
}
