/*
 * Holds a Moshi adapter for JSON arrays of OptionGroup objects, built from a parameterized List
 * type when the converter is created.
 */
package app.converters

import com.alrilia.feature.conversation.data.blocks.OptionGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OptionGroupsConverter {
    private val moshi = Moshi.Builder().build()
    private val adapter: JsonAdapter<List<OptionGroup>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OptionGroup::class.java
        )
    )
}
