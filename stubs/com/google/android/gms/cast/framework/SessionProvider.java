// Stand-in for com.google.android.gms.cast.framework.SessionProvider (Google Cast is not served by the registries here): a type only.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
