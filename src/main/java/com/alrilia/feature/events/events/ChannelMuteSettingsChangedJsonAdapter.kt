/*
 * Maps ChannelMuteSettingsChanged to and from a JSON object whose keys are cId, v (the muted
 * flag), wId and rid. fromJson reads keys in any order and skips unknown ones. It then requires
 * cId and v to build the event before copying wId and rid onto it, while toJson writes all four
 * keys back in a fixed order. The member adapters are built once from the given Moshi and shared
 * across calls.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelMuteSettingsChangedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelMuteSettingsChanged>() {

    /**
     * Indices here match the when branches in fromJson: 0 cId, 1 v, 2 wId, 3 rid.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cId", "v", "wId", "rid")

    private val cIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cId",
    )

    private val mutedAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "v",
    )

    private val ridAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rid",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ChannelMuteSettingsChanged)"

    override fun fromJson(reader: JsonReader): ChannelMuteSettingsChanged {
        var cId: String? = null
        var v: Boolean? = null
        var wId: String? = null
        var rid: String? = null
        // Set whenever the rid key appears, so "rid":null clears requestId while a missing rid
        // leaves it alone.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, since each branch assigns again.
            when (reader.selectName(options)) {
                0 -> cId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId",
                    "cId",
                    reader,
                )
                1 -> v = mutedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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
        // cId and v are checked here, once the object is closed; for {"v":true} the call throws
        // through missingProperty for cId.
        val result = ChannelMuteSettingsChanged(
            cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
            muted = v ?: throw Util.missingProperty("v", "v", reader),
        )
        // Without wId, the event keeps the workspaceId it was constructed with.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ChannelMuteSettingsChanged?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        cIdAdapter.toJson(writer, value_.cId)
        writer.name("v")
        mutedAdapter.toJson(writer, value_.muted)
        writer.name("wId")
        cIdAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
