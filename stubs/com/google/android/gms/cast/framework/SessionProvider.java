// Stand-in for com.google.android.gms.cast.framework.SessionProvider (the real one needs a cast device, which can't be had here): a type only.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
