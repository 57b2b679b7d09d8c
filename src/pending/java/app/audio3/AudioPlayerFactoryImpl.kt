package app.audio3

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.f_2
import audio.AudioFile
import u2.d0_2

class AudioPlayerFactoryImpl(private val context: Context, val dataSource: AudioDataProvider) : AudioPlayerFactory {

    /**
     * Renderers and load control are created once and reused by every player this factory builds.
     */
    private val renderersFactory by lazy { x2.h_2(context) }
    private val loadControl by lazy { androidx.media3.exoplayer.d_2() }

    override fun createPlayer(): f_2 {
        val builder = ExoPlayer.b_2(context)
        val extractorsFactory = c3.j_2()
        synchronized(extractorsFactory) {
            extractorsFactory.i = 4
        }
        synchronized(extractorsFactory) {
            extractorsFactory.i = 8
        }
        synchronized(extractorsFactory) {
            extractorsFactory.e = true
        }
        synchronized(extractorsFactory) {
            extractorsFactory.d = true
        }
        // Each player gets its own freshly built data-source factory from dataSource.
        val mediaSourceFactory = d0_2.b_2(dataSource.createDataSourceFactory(), extractorsFactory)
        z8.a_2.l(!builder.w)
        builder.d = n2.m_2(mediaSourceFactory)
        z8.a_2.l(!builder.w)
        builder.u = true
        val renderers = renderersFactory
        z8.a_2.l(!builder.w)
        builder.e = n2.b_2(1, renderers)
        val control = loadControl
        z8.a_2.l(!builder.w)
        builder.f = n2.i_2(0, control)
        z8.a_2.l(!builder.w)
        // Set last, after every other builder field has been assigned.
        builder.w = true
        val player = f_2(builder)
        player.A(false)
        // Load errors from this player clear the shared cache through dataSource.
        val loadErrorListener = LoadErrorListener(this)
        player.r.k0(loadErrorListener)
        return player
    }

    override fun cacheItem(audioFile: AudioFile) {
        dataSource.cacheItem(audioFile)
    }
}
