/*
 * Turns a JSON object with keys cId, v, wId and rid into a ChannelHiddenChanged event, and writes
 * one back out with the same four keys. fromJson collects each known key into a local and skips
 * unknown keys. Only after the closing brace does it build the event from cId and v, then set
 * workspaceId and requestId on it. The three member adapters are taken from the Moshi instance
 * passed in and reused on every call, and cIdAdapter serves both cId and wId.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelHiddenChangedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelHiddenChanged>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must stay in this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cId", "v", "wId", "rid")

    private val cIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cId",
    )

    private val hiddenAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "v",
    )

    private val ridAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rid",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ChannelHiddenChanged)"

    override fun fromJson(reader: JsonReader): ChannelHiddenChanged {
        var cId: String? = null
        var h: Boolean? = null
        var wId: String? = null
        var rid: String? = null
        // ridSet tells an absent rid apart from an explicit JSON null: an absent key leaves
        // requestId as the event had it, while null overwrites it with null.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId",
                    "cId",
                    reader,
                )
                1 -> h = hiddenAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "v",
                    "v",
                    reader,
                )
                2 -> wId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId",
                    "wId",
                    reader,
                )
                3 -> {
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
        // Required keys are checked only after the whole object has been read. A missing "cId" or
        // "v" therefore fails after endObject, not at the point it was expected.
        val result = ChannelHiddenChanged(
            channelId = cId ?: throw Util.missingProperty("cId", "cId", reader),
            hidden = h ?: throw Util.missingProperty("v", "v", reader),
        )
        // A missing wId keeps whatever workspaceId the new event already holds; for example
        // {"cId":"C1","v":true} gives channelId C1, hidden true and an untouched workspaceId.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    /**
     * Writes the keys in a fixed order (cId, v, wId, rid); a null event is rejected rather than
     * written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelHiddenChanged?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        cIdAdapter.toJson(writer, value_.channelId)
        writer.name("v")
        hiddenAdapter.toJson(writer, value_.hidden)
        writer.name("wId")
        cIdAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
