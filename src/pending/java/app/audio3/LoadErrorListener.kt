package app.audio3

import java.io.IOException
import app.dispatch2.b_2
import u2.q_2
import u2.t_2

class LoadErrorListener(private val owner: AudioPlayerFactoryImpl) : b_2 {
    override fun d(
        eventTime: b_2.a_2,
        loadEventInfo: q_2,
        mediaLoadData: t_2,
        error: IOException
    ) {
        // Any load error wipes the whole audio cache, not just the failing file.
        owner.dataSource.clearCache()
    }

}
