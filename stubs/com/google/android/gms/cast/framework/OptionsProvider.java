// Stand-in for com.google.android.gms.cast.framework.OptionsProvider (the real one needs a cast device, which can't be had here): the app's cast options,
// named by the manifest meta-data com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
