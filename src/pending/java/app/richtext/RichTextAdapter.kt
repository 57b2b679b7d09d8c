package app.richtext

import app.users.CommonUtils
import com.alrilia.feature.conversation.data.blocks.BlockItem
import org.json.JSONException
import org.json.JSONObject
import vm.f0_2
import vm.t_2
import vm.y_2

class RichTextAdapter: t_2<Any?>() {
    override fun b(reader: y_2): Any? {
        // Only a map becomes one text block holding its JSON string; other values give empty rich
        // text.
        return when(val data = reader.f0()) {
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
                    // A map JSONObject cannot convert falls back to empty rich text.
                    RichTextUtils.toRichText(emptyList())
                }
            }
            else -> RichTextUtils.toRichText(emptyList())
        }
    }

    override fun f(writer: f0_2, value: Any?) {
    }
}
