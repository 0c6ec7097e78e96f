// Stand-in for androidx.media3.exoplayer.DefaultRenderersFactory (media3 is not served by the registries here): a type only; nothing is rendered.
package androidx.media3.exoplayer;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }
}
