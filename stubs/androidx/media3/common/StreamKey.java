// Stand-in for androidx.media3.common.StreamKey (media3 is stood in whole: the real player would decode and render real media): one selected stream of a download request.
package androidx.media3.common;

public final class StreamKey {
    public final int periodIndex;
    public final int groupIndex;
    public final int streamIndex;

    public StreamKey(int periodIndex, int groupIndex, int streamIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.streamIndex = streamIndex;
    }
}
