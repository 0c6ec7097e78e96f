// Stand-in for androidx.media3.common.Timeline (media3 is not served by the registries here): only the number of windows (items) of a player.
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
