/*
 * Decodes one CustomStatus from JSON with a plain Moshi adapter. Null or blank input returns null
 * without parsing.
 */
package app.json.adapters

import com.alrilia.feature.custom_status.api.CustomStatus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class CustomStatusAdapter {

    val adapter: JsonAdapter<CustomStatus> =
        Moshi.Builder().build().adapter(CustomStatus::class.java)

    fun fromJson(json: String?): CustomStatus? {
        return if (json.isNullOrBlank()) null else adapter.fromJson(json)
    }
}
