/*
 * Builds ExoPlayer instances that decode through NextRenderersFactory's extension renderers, load
 * progressive media through the cache-backed factory from dataSource, and start playing once
 * prepared. The track selector and load control are each created lazily once and handed to every
 * player this factory builds. Each player also gets a load error listener that reaches dataSource
 * through this factory.
 */
package app.video.player

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import io.github.anilbeesetti.nextlib.media3ext.ffdecoder.NextRenderersFactory

@OptIn(UnstableApi::class)
internal class DefaultExoPlayerFactory(
  private val context: Context,
  val dataSource: HttpDataSourceProvider,
) : ExoPlayerFactory {

  private val trackSelector by lazy { DefaultTrackSelector(context) }

  private val loadControl by lazy { DefaultLoadControl() }

  @OptIn(UnstableApi::class)
  override fun createPlayer(): ExoPlayer {
    return ExoPlayer
      .Builder(context)
      .setRenderersFactory(
        NextRenderersFactory(context).apply {
          // Mode ON adds the extension renderers but ranks them after the built-in ones. Decoder
          // fallback lets a failing decoder hand over to the next one that supports the format.
          setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
          setEnableDecoderFallback(true)
        }
      )
      .setMediaSourceFactory(
        ProgressiveMediaSource.Factory(
          dataSource.createDataSourceFactory(),
          DefaultExtractorsFactory()
        )
      )
      .setLoadControl(loadControl)
      .setTrackSelector(trackSelector)
      .setSeekBackIncrementMs(5000)
      .setSeekForwardIncrementMs(5000)
      .build()
      .apply {
        // Setting this here makes a new player start by itself as soon as media is prepared.
        playWhenReady = true
        // The listener is given this factory so that it can call dataSource when a load fails.
        addAnalyticsListener(VideoLoadErrorListener(this@DefaultExoPlayerFactory))
      }
  }
}
