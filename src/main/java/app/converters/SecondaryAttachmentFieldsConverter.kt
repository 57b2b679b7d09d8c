/*
 * Room type converter that decodes a stored JSON array of SecondaryAttachmentField objects and
 * rebuilds each with its title and value passed through SharedHelpers.fieldText, keeping the short
 * flag.
 */
package app.converters

import androidx.room.TypeConverter
import com.google.android.gms.internal.measurement.SharedHelpers
import com.alrilia.feature.conversation.data.SecondaryAttachmentField
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SecondaryAttachmentFieldsConverter {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter<List<SecondaryAttachmentField>>(
        Types.newParameterizedType(
            List::class.java, SecondaryAttachmentField::class.java
        )
    )

    @TypeConverter
    fun fromJson(value: String?): List<SecondaryAttachmentField>? {
        // Null or blank input returns null without parsing, and a JSON null literal also ends as
        // null through the safe call.
        return if (value.isNullOrBlank()) {
            null
        } else {
            adapter.fromJson(value)?.mapNotNull { field ->
                val cleanTitle = SharedHelpers.fieldText(field.title)
                val cleanValue = SharedHelpers.fieldText(field.value)
                // A field is dropped only when both results are null or empty; a non-empty title
                // alone keeps it.
                if (cleanTitle.isNullOrEmpty() && cleanValue.isNullOrEmpty()) {
                    null
                } else {
                    SecondaryAttachmentField(
                        short = field.short, title = cleanTitle, value = cleanValue
                    )
                }
            }
        }
    }
}
