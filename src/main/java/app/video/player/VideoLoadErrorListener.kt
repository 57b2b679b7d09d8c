/*
 * On every media load error a player reports, calls release on the provider behind the factory
 * that built the player. Neither the error nor wasCanceled is inspected.
 */
package app.video.player

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import java.io.IOException

@UnstableApi
internal class VideoLoadErrorListener(
  private val owner: DefaultExoPlayerFactory
) : AnalyticsListener {

  override fun onLoadError(
    eventTime: AnalyticsListener.EventTime,
    loadEventInfo: LoadEventInfo,
    mediaLoadData: MediaLoadData,
    error: IOException,
    wasCanceled: Boolean
  ) = owner.dataSource.release()
}
