package app.gifs3

import androidx.paging.PagingData
import androidx.paging.map
import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.Gif
import gif.GifItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted PagingData lazily, keeping only the gif format of every Gif for the UI.
 */
class SearchGifsFlow(private val upstream: Flow<PagingData<Gif>>) : Flow<PagingData<GifItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<GifItem>>) {
        upstream.collect { pagingData ->
            collector.emit(pagingData.map {
                val gifFormat = it.mediaFormats.gif
                GifItem(
                    gifFormat.size,
                    it.id,
                    gifFormat.url,
                    gifFormat.dims,
                )
            })
        }
    }
}
