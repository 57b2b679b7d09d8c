package app.media;

import android.os.Handler;

/**
 * Arguments are positional and share one type. Callers must keep the order: video, audio, text,
 * metadata.
 */
public interface RendererFactory {
  /**
   * Creates the renderers.
   *
   * @param eventHandler The handler on which the listeners are called.
   * @return The renderers.
   */
  androidx.media3.exoplayer.o_2[] createRenderers(
          Handler eventHandler,
          androidx.media3.exoplayer.f_2.b_2 videoRendererEventListener,
          androidx.media3.exoplayer.f_2.b_2 audioRendererEventListener,
          androidx.media3.exoplayer.f_2.b_2 textRendererOutput,
          androidx.media3.exoplayer.f_2.b_2 metadataRendererOutput);
}
