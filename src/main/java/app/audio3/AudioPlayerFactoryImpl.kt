/*
 * Builds a new ExoPlayer on each call that plays progressive media through a fresh cache-backed
 * data source factory from AudioDataProvider. MP3s use index seeking and constant-bitrate seeking,
 * audio pauses when output becomes noisy, and the load control is shared. Each player starts with
 * playWhenReady false, and through LoadErrorListener it clears the whole cache on any load error.
 */
package app.audio3

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.mp3.Mp3Extractor
import audio.AudioFile

class AudioPlayerFactoryImpl(private val context: Context, val dataSource: AudioDataProvider) : AudioPlayerFactory {

    /**
     * Load control is created once and reused by every player this factory builds.
     */
    private val renderersFactory by lazy { DefaultTrackSelector(context) }
    private val loadControl by lazy { DefaultLoadControl() }

    override fun createPlayer(): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
        val extractorsFactory = DefaultExtractorsFactory()
        synchronized(extractorsFactory) {
            extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_INDEX_SEEKING)
        }
        synchronized(extractorsFactory) {
            // This call replaces the flags set above, so MP3s end up with index seeking and with
            // ID3 metadata skipped.
            extractorsFactory.setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_INDEX_SEEKING or Mp3Extractor.FLAG_DISABLE_ID3_METADATA)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setConstantBitrateSeekingAlwaysEnabled(true)
        }
        synchronized(extractorsFactory) {
            extractorsFactory.setConstantBitrateSeekingEnabled(true)
        }
        // Each player gets its own data source factory, built with the request headers current at
        // this moment.
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSource.createDataSourceFactory(), extractorsFactory)
        builder.setMediaSourceFactory(mediaSourceFactory)
        // The player pauses itself when audio output becomes noisy, such as when headphones are
        // unplugged.
        builder.setHandleAudioBecomingNoisy(true)
        val renderers = DefaultTrackSelector(context)
        builder.setTrackSelector(renderers)
        val control = loadControl
        builder.setLoadControl(control)
        // Built last, after every other builder field has been assigned.
        val player = builder.build()
        // Playback starts only after AlriliaAudioPlayer sets playWhenReady following prepare().
        player.playWhenReady = false
        val loadErrorListener = LoadErrorListener(this)
        player.addAnalyticsListener(loadErrorListener)
        return player
    }

    override fun cacheItem(audioFile: AudioFile) {
        dataSource.cacheItem(audioFile)
    }
}
