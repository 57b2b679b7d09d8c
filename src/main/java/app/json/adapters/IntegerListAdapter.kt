/*
 * Decodes a JSON number array into List<Int> through Moshi, using the boxed Integer element type.
 * A JSON null becomes an empty list.
 */
package app.json.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IntegerListAdapter {
    val adapter: JsonAdapter<List<Int>> = Moshi.Builder()
        .build()
        .adapter<List<Int>>(
            Types.newParameterizedType(List::class.java, Integer::class.javaObjectType)
        )

    fun fromJson(json: String): List<Int> {
        return adapter.fromJson(json) ?: emptyList()
    }
}
