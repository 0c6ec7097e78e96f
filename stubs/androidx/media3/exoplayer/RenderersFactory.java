// Stand-in for androidx.media3.exoplayer.RenderersFactory (media3 is not served by the registries here): a type only; nothing is rendered.
package androidx.media3.exoplayer;

public interface RenderersFactory {
}
