/*
 * Room type converter that turns a stored JSON array string into a list of CallParticipant objects
 * through a Moshi adapter.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.calls.model.CallParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CallParticipantsConverter {
    private val moshi = Moshi.Builder().build()

    private val adapter: JsonAdapter<List<CallParticipant>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            CallParticipant::class.java
        )
    )

    @TypeConverter
    fun fromJson(value: String): List<CallParticipant> {
        // A JSON null literal decodes to null, which becomes an empty list here.
        return adapter.fromJson(value) ?: emptyList()
    }

}
