/*
 * Converts MessagedSavedStateChanged to and from a JSON object with short keys, using Moshi.
 * fromJson reads each known key into a local variable and skips unknown keys. It then builds the
 * object from the five required values and sets workspaceId and requestId as properties
 * afterwards. toJson writes all seven keys in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagedSavedStateChangedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessagedSavedStateChanged>() {

    /**
     * selectName returns the position of a key in this list, so each position must match its
     * branch in fromJson; -1 means the key is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mId", "sts", "cId", "uId", "ty", "wId", "rid"
    )

    /**
     * Shared by mId, cId, uId, ty and wId; the last argument names a field for Moshi's error
     * messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mId")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(), "sts")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MessagedSavedStateChanged {
        var mId: String? = null
        var sts: Long? = null
        var cId: String? = null
        var uId: String? = null
        var ty: String? = null
        var wId: String? = null
        var rid: String? = null
        // Separates an absent rid key, which leaves requestId at its default, from an explicit
        // null, which sets requestId to null.
        var ridSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws at once; if a key appears twice, the later
                // value wins.
                0 -> mId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mId", "mId", reader)
                1 -> sts = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sts", "sts", reader)
                2 -> cId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cId", "cId", reader)
                3 -> uId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uId", "uId", reader)
                4 -> ty = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ty", "ty", reader)
                5 -> wId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)
                6 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown keys are consumed, name and then value, so the reader stays aligned
                    // with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Required keys are checked only after the whole object is read, so a missing one throws
        // missingProperty here.
        val result = MessagedSavedStateChanged(
            mId = mId ?: throw Util.missingProperty("mId", "mId", reader),
            sts = sts ?: throw Util.missingProperty("sts", "sts", reader),
            cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
            uId = uId ?: throw Util.missingProperty("uId", "uId", reader),
            ty = ty ?: throw Util.missingProperty("ty", "ty", reader)
        )
        // For example, {"mId":"a","sts":1,"cId":"c","uId":"u","ty":"t"} yields an object whose
        // workspaceId and requestId keep the values the constructor gave them.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) result.requestId = rid

        return result
    }

    override fun toJson(writer: JsonWriter, value: MessagedSavedStateChanged?) {
        // Null values are rejected; callers that need them wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("sts")
        longAdapter.toJson(writer, value.sts)
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.uId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.ty)
        // wId and rid are always written, and rid is written even when requestId is null.
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(MessagedSavedStateChanged)"
}
