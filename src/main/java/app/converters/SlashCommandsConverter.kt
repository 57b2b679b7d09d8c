/*
 * Room type converter that decodes a stored JSON array string into a list of SlashCommand objects
 * through a Moshi adapter for the parameterized List type.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.database.model.SlashCommand
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SlashCommandsConverter {
    private val moshi = Moshi.Builder().build()

    private val adapter: JsonAdapter<List<SlashCommand>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SlashCommand::class.java
        )
    )

    @TypeConverter
    fun fromJson(value: String): List<SlashCommand> {
        // A JSON null gives an empty list.
        return adapter.fromJson(value) ?: emptyList()
    }

}
