/*
 * Holds a Moshi adapter for JSON arrays of Option objects, built from a parameterized List type
 * when the converter is created.
 */
package app.converters

import com.alrilia.feature.conversation.data.blocks.Option
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OptionsConverter {
    private val moshi = Moshi.Builder().build()
    private val adapter: JsonAdapter<List<Option>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Option::class.java
        )
    )
}
