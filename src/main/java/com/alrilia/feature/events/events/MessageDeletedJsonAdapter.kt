/*
 * Reads and writes MessageDeleted as JSON with Moshi. fromJson collects "cId", "mId" and "trId",
 * which are required and must not be null, plus the optional "wId" and "rid". It then constructs
 * the event and copies the optional values onto it. toJson writes all five keys in the same order
 * as the options.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MessageDeletedJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDeleted>() {
    private val options: Options =
        Options.of("cId", "mId", "trId", "wId", "rid")
    /**
     * Declared nullable, so the non-null rule for each key is enforced by the elvis checks in
     * fromJson rather than by this adapter's type.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cId")
    private val requestIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MessageDeleted {
        var cId: String? = null
        var mId: String? = null
        var trId: String? = null
        var wId: String? = null
        var requestId: String? = null
        var requestIdIsValueUpdated = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cId", "cId", reader)
                1 -> mId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mId", "mId", reader)
                2 -> trId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trId", "trId", reader)
                // Unlike "rid", a "wId" key with a null value is rejected, though leaving the key
                // out is not.
                3 -> wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                4 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    requestIdIsValueUpdated = true
                }
                -1 -> {
                    // For an unrecognised key, the name and its value are both skipped so parsing
                    // continues at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val data =
            MessageDeleted(
                if (cId != null) {
                    cId
                } else {
                    throw missingProperty("cId", "cId", reader)
                },
                if (mId != null) {
                    mId
                } else {
                    throw missingProperty("mId", "mId", reader)
                },
                if (trId != null) {
                    trId
                } else {
                    throw missingProperty("trId", "trId", reader)
                },
            )

        // Falls back to the workspaceId the event holds after construction when "wId" was absent.
        data.workspaceId = wId ?: data.workspaceId

        // Set only when "rid" appeared, so an absent key leaves the default while an explicit null
        // clears it.
        if (requestIdIsValueUpdated) data.requestId = requestId

        return data
    }

    override fun toJson(writer: JsonWriter, value: MessageDeleted?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        stringAdapter.toJson(writer, value.cId)
        writer.name("mId")
        stringAdapter.toJson(writer, value.mId)
        writer.name("trId")
        stringAdapter.toJson(writer, value.trId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        requestIdAdapter.toJson(writer, value.requestId)

        writer.endObject()
    }

    /**
     * 36 matches the text length: 21 for the prefix, 14 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(MessageDeleted)") }
}
