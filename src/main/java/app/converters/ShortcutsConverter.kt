/*
 * Room type converter that decodes a stored JSON array string into a list of Shortcut objects
 * through a Moshi adapter for the parameterized List type.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.database.model.Shortcut
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShortcutsConverter {
    private val moshi = Moshi.Builder().build()

    private val adapter: JsonAdapter<List<Shortcut>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Shortcut::class.java
        )
    )

    @TypeConverter
    fun fromJson(value: String): List<Shortcut> {
        // A JSON null gives an empty list.
        return adapter.fromJson(value) ?: emptyList()
    }

}
