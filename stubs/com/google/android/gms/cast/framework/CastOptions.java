// Stand-in for com.google.android.gms.cast.framework.CastOptions (the real one needs a cast device, which can't be had here): the receiver app id.
package com.google.android.gms.cast.framework;

import androidx.annotation.Nullable;

public class CastOptions {

    public static class Builder {
        @Nullable private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }

    @Nullable private final String receiverApplicationId;

    private CastOptions(@Nullable String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }
}
