/*
 * Converts ThreadMarked to and from JSON with keys "cId", "trId", "ts", "wId" and "rid". Because
 * ts has a default, fromJson records in a bit mask whether "ts" was read. If it was, the public
 * constructor is called directly; if not, a reflected synthetic constructor that takes the mask is
 * called so the default applies. Then workspaceId and requestId are copied only when their keys
 * appeared, and toJson writes all five keys in order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThreadMarkedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ThreadMarked>() {

    private val options: JsonReader.Options = JsonReader.Options.of("cId", "trId", "ts", "wId", "rid")

    /**
     * Shared by the required strings "cId", "trId" and "wId"; timestampAdapter serves the nullable
     * "ts" and "rid".
     */
    private val channelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cId")
    private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ts")

    @Volatile private var constructorCache: Constructor<ThreadMarked>? = null

    override fun fromJson(reader: JsonReader): ThreadMarked {
        var channelId: String? = null
        var messageId: String? = null
        var timestamp: String? = null
        // A set bit asks the synthetic constructor to use that parameter's default; all bits start
        // set, and only the bit of value 4, for ts as the third parameter, is ever cleared.
        var mask = -1
        var workspaceId: String? = null
        var requestId: String? = null
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cId", "cId", reader)
                1 -> messageId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trId", "trId", reader)
                2 -> {
                    timestamp = timestampAdapter.fromJson(reader)
                    // The bit is cleared even for "ts": null, so an explicit null is kept rather
                    // than replaced by the default.
                    mask = mask and 4.inv()
                }
                3 -> workspaceId = channelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                4 -> {
                    requestId = timestampAdapter.fromJson(reader)
                    requestIdSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When "ts" was absent, the synthetic constructor applies its default value.
        val result = if (mask == -5) {
            // -1 with bit 4 cleared is -5, so reaching here means "ts" was read and every argument
            // is supplied.
            ThreadMarked(
                channelId ?: throw Util.missingProperty("cId", "cId", reader),
                messageId ?: throw Util.missingProperty("trId", "trId", reader),
                timestamp,
            )
        } else {
            // The lookup mirrors the synthetic signature: three strings, the int mask, then the
            // marker type, for which null is passed below.
            val constructor = constructorCache ?: ThreadMarked::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            constructor.newInstance(
                channelId ?: throw Util.missingProperty("cId", "cId", reader),
                messageId ?: throw Util.missingProperty("trId", "trId", reader),
                timestamp,
                mask,
                null,
            )
        }.also {
            it.workspaceId = workspaceId ?: it.workspaceId
        }

        // "rid": null clears requestId; an absent "rid" leaves it as it was.
        if (requestIdSet) {
            result.requestId = requestId
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: ThreadMarked?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cId")
        channelIdAdapter.toJson(writer, value.cId)
        writer.name("trId")
        channelIdAdapter.toJson(writer, value.trId)
        writer.name("ts")
        timestampAdapter.toJson(writer, value.ts)
        writer.name("wId")
        channelIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        timestampAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    /**
     * 34 is 21 for "GeneratedJsonAdapter(", 12 for "ThreadMarked" and 1 for ")".
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("ThreadMarked")
        append(')')
    }
}
