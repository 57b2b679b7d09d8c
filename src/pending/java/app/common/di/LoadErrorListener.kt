package app.common.di

import java.io.IOException
import k7.b_2
import p8.s_2
import p8.v_2

class LoadErrorListener(
    private val owner: ExoPlayerFactory
) : b_2 {
    /**
     * Every load IOException clears the data source's whole cache, not only the failing item's
     * data.
     */
    override fun d(eventTime: b_2.a_2, loadEventInfo: s_2, mediaLoadData: v_2, error: IOException) {
        owner.dataSource.clearCache()
    }
}
