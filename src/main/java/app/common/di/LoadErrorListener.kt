/*
 * Reacts to media load errors by emptying the video cache through the factory's provider.
 */
package app.common.di

import java.io.IOException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

class LoadErrorListener(
    private val owner: ExoPlayerFactory
) : AnalyticsListener {
    /**
     * Runs for every load error, canceled or not, removing all cached resources.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        owner.dataSource.clearCache()
    }
}
