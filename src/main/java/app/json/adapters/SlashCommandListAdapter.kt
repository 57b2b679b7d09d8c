/*
 * Decodes a JSON array into a list of SlashCommand with a plain Moshi adapter. A JSON null becomes
 * an empty list, and malformed JSON throws.
 */
package app.json.adapters

import com.alrilia.feature.database.model.SlashCommand

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SlashCommandListAdapter {
    val adapter: JsonAdapter<List<SlashCommand>> = Moshi.Builder().build().adapter(
        Types.newParameterizedType(List::class.java, SlashCommand::class.java))

    fun fromJson(json: String): List<SlashCommand> {
        return adapter.fromJson(json) ?: emptyList()
    }
}
