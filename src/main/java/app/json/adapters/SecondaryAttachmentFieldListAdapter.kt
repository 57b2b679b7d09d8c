/*
 * Decodes a JSON array of SecondaryAttachmentField into a mutable ArrayList. Each title and value
 * passes through SharedHelpers.fieldText, and each kept entry is rebuilt from the results.
 */
package app.json.adapters

import com.google.android.gms.internal.measurement.SharedHelpers

import com.alrilia.feature.conversation.data.SecondaryAttachmentField

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.util.ArrayList

class SecondaryAttachmentFieldListAdapter {
    val adapter: JsonAdapter<List<SecondaryAttachmentField>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(List::class.java, SecondaryAttachmentField::class.java))

    fun fromJson(json: String?): ArrayList<SecondaryAttachmentField>? {
        // Null or blank input returns null, which differs from the empty list returned when every
        // decoded entry is dropped.
        if (json.isNullOrBlank()) return null

        // Entries whose title and value are both null or empty after SharedHelpers.fieldText are dropped; short
        // is carried over unchanged.
        return adapter.fromJson(json)?.mapNotNullTo(ArrayList()) { item ->
            val title = SharedHelpers.fieldText(item.title)
            val fieldValue = SharedHelpers.fieldText(item.value)
            // For example, if fieldText yields "" for the title and "5" for the value, the entry
            // is kept with an empty title. If it yields "" and null, the entry is dropped.
            if (title.isNullOrEmpty() && fieldValue.isNullOrEmpty()) {
                null
            } else {
                SecondaryAttachmentField(item.short, title, fieldValue)
            }
        }
    }
}
