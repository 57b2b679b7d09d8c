/*
 * Decodes a JSON array into a list of Shortcut with a plain Moshi adapter. A JSON null becomes an
 * empty list, and malformed JSON throws.
 */
package app.json.adapters

import com.alrilia.feature.database.model.Shortcut

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ShortcutListAdapter {
    val adapter: JsonAdapter<List<Shortcut>> = Moshi.Builder()
        .build()
        .adapter(Types.newParameterizedType(List::class.java, Shortcut::class.java))

    fun fromJson(json: String): List<Shortcut> {
        return adapter.fromJson(json) ?: emptyList()
    }
}
