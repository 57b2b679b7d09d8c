/*
 * Reads a JSON object and keeps it as raw text: the object is re-serialized with org.json and
 * stored as the text of one text block, then wrapped as rich text. A non-object value or a
 * serialization failure gives empty rich text.
 */
package app.richtext

import com.alrilia.feature.conversation.data.blocks.BlockItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.json.JSONException
import org.json.JSONObject

class RichTextJsonAdapter : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        val blocks = (reader.readJsonValue() as? Map<String, Any>)?.let { blocksMap ->
            try {
                val blocksJson = JSONObject(blocksMap).toString()
                val textBlock = BlockItem(type = BlockType.TYPE_TEXT.value, text = blocksJson)
                listOf<BlockItem>().plus(textBlock)
            } catch (ignored: JSONException) {
                listOf<BlockItem>()
            }
        } ?: listOf<BlockItem>()
        return blocks.toRichText()
    }

    override fun toJson(writer: JsonWriter, value: Any?) {}

}
