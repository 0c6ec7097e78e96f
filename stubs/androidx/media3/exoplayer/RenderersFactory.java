// Stand-in for androidx.media3.exoplayer.RenderersFactory (media3 is stood in whole: the real player would decode and render real media): a type only; nothing is rendered.
package androidx.media3.exoplayer;

/**
 * Lacks media3's createRenderers method.
 */
public interface RenderersFactory {
}
