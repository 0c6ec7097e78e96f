// Stand-in for androidx.media3.cast.SessionAvailabilityListener (media3 is not served by the registries here): cast session comes and goes.
package androidx.media3.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
