/*
 * Converts MessageReminderEvent to and from a JSON object with the short keys remId, ty, rAt, mId,
 * cId, uId, wId and rid. fromJson walks the object once and matches each key through options to an
 * index, keeping every value in a local. Only after endObject does it build the event from the six
 * constructor fields, then set workspaceId and requestId on the result. toJson writes the same
 * eight keys back in a fixed order: string keys share stringAdapter, rAt uses longAdapter and rid
 * has its own ridAdapter.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageReminderEventJsonAdapter(moshi: Moshi) : JsonAdapter<MessageReminderEvent>() {
    /**
     * The order of these names is what fromJson relies on, because selectName returns the
     * position: "rAt" yields 2 and "rid" yields 7. Reordering this list without reordering the
     * when branches would route values into the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("remId", "ty", "rAt", "mId",
            "cId", "uId", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "remId")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "rAt")

    private val ridAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MessageReminderEvent {
        var remId: String? = null
        var ty: String? = null
        var rAt: Long? = null
        var mId: String? = null
        var cId: String? = null
        var uId: String? = null
        var wId: String? = null
        // ridSet tells an absent rid apart from an explicit null. Both leave rid null, but only a
        // key that is present, even with a null value, overwrites requestId.
        var ridSet = false
        var rid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any required string fails here at once with
                    // unexpectedNull, while a key that never appears is caught later by
                    // missingProperty.
                    remId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("remId", "remId", reader)
                }
                1 -> {
                    ty = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ty", "ty", reader)
                }
                2 -> {
                    rAt = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rAt", "rAt", reader)
                }
                3 -> {
                    mId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mId", "mId", reader)
                }
                4 -> {
                    cId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cId", "cId", reader)
                }
                5 -> {
                    uId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uId", "uId", reader)
                }
                6 -> {
                    wId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)
                }
                7 -> {
                    rid = ridAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue discard both halves of an unknown member, such
                    // as "x":{...}, so extra fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MessageReminderEvent(
                remId = remId ?: throw Util.missingProperty("remId", "remId", reader),
                ty = ty ?: throw Util.missingProperty("ty", "ty", reader),
                rAt = rAt ?: throw Util.missingProperty("rAt", "rAt", reader),
                mId = mId ?: throw Util.missingProperty("mId", "mId", reader),
                cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
                uId = uId ?: throw Util.missingProperty("uId", "uId", reader)
        ).apply {
            // With no wId key, the value Event already holds is kept. Unlike wId, rid may
            // overwrite requestId with null.
            workspaceId = wId ?: workspaceId
            if (ridSet)
                requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageReminderEvent?) {
        if (value == null) {
            // A null event cannot be written here; the message points callers that need to write
            // null to nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remId")
        stringAdapter.toJson(writer, value.remId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.ty)
        writer.name("rAt")
        longAdapter.toJson(writer, value.rAt)
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.uId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageReminderEvent)"
    }
}
