/*
 * Serialises MessagePinned with Moshi. fromJson gathers the four required strings plus the
 * optional "wId" and "rid" and constructs the event. Inside apply it copies the workspace id and
 * request id onto the event before returning it. toJson writes six keys in options order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class MessagePinnedJsonAdapter(moshi: Moshi) : JsonAdapter<MessagePinned>() {
    /**
     * Index order here drives the when branches below, from "cId" at 0 through "rid" at 5.
     */
    private val options = Options.of("cId", "mId", "uId", "ty", "wId", "rid")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cId")
    private val requestIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): MessagePinned {
        var cId: String? = null
        var mId: String? = null
        var uId: String? = null
        var ty: String? = null
        var requestId: String? = null
        var requestIdIsValueUpdated = false
        var wId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cId", "cId", reader)
                1 -> mId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mId", "mId", reader)
                2 -> uId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uId", "uId", reader)
                3 -> ty = stringAdapter.fromJson(reader) ?: throw unexpectedNull("ty", "ty", reader)
                4 -> wId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wId", "wId", reader)
                // Setting the flag even for a null value lets an explicit null "rid" override the
                // default request id.
                5 -> {
                    requestId = requestIdAdapter.fromJson(reader)
                    requestIdIsValueUpdated = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required key is checked in constructor order, so with both "cId" and "uId" missing
        // the error names "cId".
        return MessagePinned(
            cId ?: throw missingProperty("cId", "cId", reader),
            mId ?: throw missingProperty("mId", "mId", reader),
            uId ?: throw missingProperty("uId", "uId", reader),
            ty ?: throw missingProperty("ty", "ty", reader)
        ).apply {
            // Runs inside apply, where the bare workspaceId is the new event's own property, so an
            // absent "wId" leaves it unchanged.
            workspaceId = wId ?: workspaceId
            if (requestIdIsValueUpdated) {
                // The this. prefix is needed because the local requestId shadows the property
                // inside apply.
                this.requestId = requestId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: MessagePinned?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // run only scopes each adapter call after its name; the result of the name call is not
        // used.
        writer.name("cId").run { stringAdapter.toJson(writer, value.cId) }
        writer.name("mId").run { stringAdapter.toJson(writer, value.mId) }
        writer.name("uId").run { stringAdapter.toJson(writer, value.uId) }
        writer.name("ty").run { stringAdapter.toJson(writer, value.type) }
        writer.name("wId").run { stringAdapter.toJson(writer, value.workspaceId) }
        writer.name("rid").run { requestIdAdapter.toJson(writer, value.requestId) }
        writer.endObject()
    }

    /**
     * 35 is the text length: 21 for the prefix, 13 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(MessagePinned)") }
}
