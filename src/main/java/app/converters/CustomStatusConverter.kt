/*
 * Room type converter that reads a stored JSON object into a CustomStatus with Moshi.
 */
package app.converters

import androidx.room.TypeConverter
import com.alrilia.feature.custom_status.api.CustomStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class CustomStatusConverter {
    private val moshi = Moshi.Builder().build()

    private val adapter: JsonAdapter<CustomStatus> = moshi.adapter(
        CustomStatus::class.java
    )

    @TypeConverter
    fun fromJson(value: String?): CustomStatus? {
        // Null or blank columns give null without parsing, so empty text never reaches Moshi.
        return if (value.isNullOrBlank()) null else adapter.fromJson(value)
    }
}
