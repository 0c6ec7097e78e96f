// Stand-in for androidx.media3.cast.SessionAvailabilityListener (media3 is stood in whole: the real player would decode and render real media): cast session comes and goes.
package androidx.media3.cast;

public interface SessionAvailabilityListener {

    void onCastSessionAvailable();

    void onCastSessionUnavailable();
}
