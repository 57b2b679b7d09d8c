/*
 * Keeps one day's featured gifs and their cursor in memory; gifs saved on an earlier local day
 * read back as an empty list.
 */
package app.gifs3

import com.alrilia.feature.emoji_and_gifs.gifs.data.api.model.Gif
import java.time.LocalDate
import java.time.ZoneId

class InMemoryGifsDataSource : GifsDataSource {
    private var cacheKey: String? = null
    private var cachedGifs: List<Gif> = emptyList()
    private var cacheDate: String = ""

    override fun getCacheKey(): String? = cacheKey

    override fun saveGifs(gifs: ArrayList<Gif>) {
        // The date is stored as the text of local midnight, so any two saves on the same day
        // compare equal.
        cacheDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toString()
        cachedGifs = gifs
    }

    override fun setCacheKey(cacheKey: String?) {
        this.cacheKey = cacheKey
    }

    override fun getTodaysGifs(): List<Gif> {
        val lastSaveDate = this.cacheDate
        val todaysDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toString()
        // Old gifs are hidden, not cleared, and getCacheKey returns the cursor whatever its date.
        return if (lastSaveDate == todaysDate) cachedGifs else emptyList()
    }
}
