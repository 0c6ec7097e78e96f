// Stand-in for the Adapty SDK's AdaptyRemoteConfig (the billing service is not served here): the
// paywall's remote config JSON, also as nested Maps / Lists / Strings / Numbers.
package com.adapty.models;

import androidx.annotation.NonNull;

import java.util.Map;

public final class AdaptyRemoteConfig {
    /**
     * Only dataMap has a getter; the SDK also exposes locale, jsonString.
     */
    private final String locale;
    private final String jsonString;
    private final Map<String, Object> dataMap;

    public AdaptyRemoteConfig(@NonNull String locale, @NonNull String jsonString, @NonNull Map<String, Object> dataMap) {
        this.locale = locale;
        this.jsonString = jsonString;
        this.dataMap = dataMap;
    }

    @NonNull
    public Map<String, Object> getDataMap() {
        return dataMap;
    }
}
