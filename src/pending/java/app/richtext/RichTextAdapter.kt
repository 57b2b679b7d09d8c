/*
 * Moshi adapter that reads any JSON value and turns an object into rich text with one text-type
 * block holding the object serialized back to a JSON string. Any other value, or a JSONException
 * while building the block, gives rich text from an empty block list, and writing emits nothing.
 */
package app.richtext

import app.users.CommonUtils
import com.alrilia.feature.conversation.data.blocks.BlockItem
import org.json.JSONException
import org.json.JSONObject
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class RichTextAdapter: JsonAdapter<Any?>() {
    override fun fromJson(reader: JsonReader): Any? {
        // readJsonValue consumes the whole value, so every branch leaves the reader past it.
        return when(val data = reader.readJsonValue()) {
            is Map<*, *> -> {
                try {
                    RichTextUtils.toRichText(
                        CommonUtils.singletonList2(
                            BlockItem(
                                type = BlockType.TYPE_TEXT.value,
                                data = JSONObject(data).toString()
                            )
                        )
                    )
                } catch (e: JSONException) {
                    RichTextUtils.toRichText(emptyList())
                }
            }
            else -> RichTextUtils.toRichText(emptyList())
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
    }
}
