/*
 * Contract for caching featured gifs and the cursor for the next page, as read back by the
 * featured paging source.
 */
package app.gifs3

import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.Gif

interface GifsDataSource {
    fun getCacheKey(): String?
    fun saveGifs(gifs: ArrayList<Gif>)
    fun setCacheKey(cacheKey: String?)
    fun getTodaysGifs(): List<Gif>
}
