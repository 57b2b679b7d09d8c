/*
 * Room type converter that decodes a stored JSON array into a list of EmojiSkinVariation objects,
 * with one Moshi adapter built per converter instance.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EmojiSkinVariationsConverter {
    private val moshi = Moshi.Builder().build()

    private val adapter: JsonAdapter<List<EmojiSkinVariation>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            EmojiSkinVariation::class.java
        )
    )

    @TypeConverter
    fun fromJson(value: String): List<EmojiSkinVariation> {
        // The JSON literal null yields an empty list instead of null.
        return adapter.fromJson(value) ?: emptyList()
    }

}
