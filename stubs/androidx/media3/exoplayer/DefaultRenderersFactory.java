// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory (media3 is stood in whole: the real player would decode and render real media): a type only; nothing is rendered.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
