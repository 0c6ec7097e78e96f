// Stand-in for com.google.android.gms.cast.framework.CastContext (the real one needs a cast device, which can't be had here): the shared cast context
// of an app with no cast device around: the state stays NO_DEVICES_AVAILABLE and there is never a session. The options come from the
// OptionsProvider named in the manifest meta-data when there is one.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

public class CastContext {

    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    @Nullable private static CastContext sharedInstance;

    @Nullable private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(@Nullable CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /**
     * Any thread may call this here; Cast's own version requires the main thread.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(readOptions(context.getApplicationContext()));
        }
        return sharedInstance;
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** Null when the manifest names no usable OptionsProvider. */
    @Nullable
    public CastOptions getCastOptions() {
        return castOptions;
    }

    @Nullable
    private static CastOptions readOptions(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY) : null;
            if (className == null) return null;
            OptionsProvider provider =
                    (OptionsProvider) Class.forName(className).getDeclaredConstructor().newInstance();
            return provider.getCastOptions(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w("CastContext", "No cast options", e);
            return null;
        }
    }
}
