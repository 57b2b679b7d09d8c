package app.common.di

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory

class ExoPlayerFactory(
    private val appContext: Context,
    val dataSource: DataSourceProvider,
) : PlayerFactory {

    /**
     * Each player gets its own track selector; load control is created once and shared by every
     * player this factory makes.
     */
    private val trackSelector
        get() = DefaultTrackSelector(appContext).apply {
            val parametersBuilder: DefaultTrackSelector.Parameters.Builder =
                DefaultTrackSelector.Parameters.Builder(appContext)
            setParameters(parametersBuilder.build())
        }

    private val loadControl by lazy(loadControlFactory)

    override fun createPlayer(): ExoPlayer {
        val builder = ExoPlayer.Builder(appContext)
        // each builder setting first checks that the builder was not built yet
        builder.setLoadControl(loadControl)
        builder.setTrackSelector(trackSelector)
        builder.setSeekBackIncrementMs(5000L)
        builder.setSeekForwardIncrementMs(5000L)
        // Each player gets its own data source factory, so the current auth token is read for each
        // new player.
        val mediaSourceFactory = ProgressiveMediaSource.Factory(dataSource.createDataSourceFactory(),
            DefaultExtractorsFactory())
        builder.setMediaSourceFactory(mediaSourceFactory)
        // build() marks the builder built, so this builder cannot configure a second player.
        return builder.build()
            .apply {
                setPlayWhenReady(true)
                addAnalyticsListener(LoadErrorListener(this@ExoPlayerFactory))
            }
    }
}
