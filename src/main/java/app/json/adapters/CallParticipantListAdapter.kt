/*
 * Decodes a JSON array into a list of CallParticipant with a plain Moshi adapter. A literal JSON
 * null becomes an empty list, and malformed JSON still throws.
 */
package app.json.adapters

import com.alrilia.feature.calls.model.CallParticipant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CallParticipantListAdapter {
    val adapter: JsonAdapter<List<CallParticipant>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(List::class.java, CallParticipant::class.java))

    fun fromJson(json: String): List<CallParticipant> {
        return adapter.fromJson(json) ?: emptyList()
    }
}
