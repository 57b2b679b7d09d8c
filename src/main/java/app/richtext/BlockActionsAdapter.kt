package app.richtext

import com.alrilia.feature.conversation.data.blocks.BlockActions
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class BlockActionsAdapter: JsonAdapter<Any?>() {
    /**
     * Always returns an empty BlockActions, skipping the value in reader.
     */
    override fun fromJson(reader: JsonReader): Any? {
        reader.skipValue()
        return BlockActions(null, emptyList())
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
    }
}
