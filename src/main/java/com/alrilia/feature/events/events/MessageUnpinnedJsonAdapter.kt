/*
 * Reads and writes MessageUnpinned as a JSON object keyed cId, mId, uId, ty, wId and rid. fromJson
 * collects values into locals while walking the object and builds the event from the four required
 * strings once the object is closed. It then copies wId and rid onto the inherited workspaceId and
 * requestId. toJson emits the same six keys in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageUnpinnedJsonAdapter(moshi: Moshi) : JsonAdapter<MessageUnpinned>() {
    /**
     * selectName maps a key to its index in this list, so "ty" maps to 3 and "rid" to 5; these
     * indices must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cId", "mId", "uId", "ty",
            "wId", "rid")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "cId")

    private val ridAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MessageUnpinned {
        var cId: String? = null
        var mId: String? = null
        var uId: String? = null
        var ty: String? = null
        var wId: String? = null
        // Set when the rid key is present at all, so an explicit null still replaces requestId
        // while an absent key leaves it untouched.
        var ridSet = false
        var rid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cId", "cId", reader)
                }
                1 -> {
                    mId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("mId", "mId", reader)
                }
                2 -> {
                    uId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("uId", "uId", reader)
                }
                3 -> {
                    ty = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ty", "ty", reader)
                }
                4 -> {
                    // wId may be absent but not null: a JSON null here throws, whereas a missing
                    // key keeps the default workspaceId.
                    wId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)
                }
                5 -> {
                    rid = ridAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are detected only here, after the whole object has been read.
        // missingProperty throws for the first absent one in the order cId, mId, uId, ty.
        return MessageUnpinned(
                cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
                mId = mId ?: throw Util.missingProperty("mId", "mId", reader),
                uId = uId ?: throw Util.missingProperty("uId", "uId", reader),
                ty = ty ?: throw Util.missingProperty("ty", "ty", reader)
        ).apply {
            this.workspaceId = wId ?: this.workspaceId
            if (ridSet)
                this.requestId = rid
        }
    }

    override fun toJson(writer: JsonWriter, value: MessageUnpinned?) {
        if (value == null) {
            // Throws rather than writing null; wrapping the adapter with nullSafe() allows null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.uId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.ty)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MessageUnpinned)"
    }
}
