// Stand-in for androidx.media3.common.Timeline (media3 is stood in whole: the real player would decode and render real media): only the number of windows (items) of a player.
package androidx.media3.common;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }
    };

    public abstract int getWindowCount();

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }
}
