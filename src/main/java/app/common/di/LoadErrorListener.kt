package app.common.di

import java.io.IOException
import androidx.media3.exoplayer.analytics.AnalyticsListener as b_2
import androidx.media3.exoplayer.source.LoadEventInfo as s_2
import androidx.media3.exoplayer.source.MediaLoadData as v_2

class LoadErrorListener(
    private val owner: ExoPlayerFactory
) : b_2 {
    /**
     * Every load IOException clears the data source's whole cache, not only the failing item's
     * data.
     */
    override fun onLoadError(eventTime: b_2.EventTime, loadEventInfo: s_2, mediaLoadData: v_2, error: IOException, wasCanceled: Boolean) {
        owner.dataSource.clearCache()
    }
}
