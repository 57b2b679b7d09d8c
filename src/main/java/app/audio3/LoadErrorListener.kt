/*
 * Clears the whole audio cache through the owning factory's data provider whenever a media load
 * fails, including canceled loads.
 */
package app.audio3

import java.io.IOException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

class LoadErrorListener(private val owner: AudioPlayerFactoryImpl) : AnalyticsListener {
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        owner.dataSource.clearCache()
    }

}
