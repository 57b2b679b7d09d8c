/*
 * Reads and writes ChannelNotificationSettingsReset as JSON with keys cId, mobile, desktop, muted,
 * reply, wId and rid, mirroring the adapter for the changed event. fromJson fills locals from
 * known keys in whatever order they arrive and discards unknown keys. Once the object is closed,
 * it builds the event from the five required values before setting workspaceId and requestId.
 * toJson emits the seven keys in one fixed order. The string, Boolean and rid adapters come from
 * the given Moshi at construction and are reused.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelNotificationSettingsResetJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelNotificationSettingsReset>() {

    /**
     * selectName returns the position in this list, which the when in fromJson relies on;
     * reordering names without renumbering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cId", "mobile", "desktop", "muted", "reply", "wId", "rid")

    private val cIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cId",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "muted",
    )

    private val ridAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rid",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ChannelNotificationSettingsReset)"

    override fun fromJson(reader: JsonReader): ChannelNotificationSettingsReset {
        var cId: String? = null
        var mobile: String? = null
        var desktop: String? = null
        var muted: Boolean? = null
        var reply: Boolean? = null
        var wId: String? = null
        var rid: String? = null
        // Distinguishes an absent rid from "rid":null; only a present key changes requestId.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the first six keys throws during the read,
                // unlike a missing key, which fails only after endObject.
                0 -> cId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cId",
                    "cId",
                    reader,
                )
                1 -> mobile = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mobile",
                    "mobile",
                    reader,
                )
                2 -> desktop = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "desktop",
                    "desktop",
                    reader,
                )
                3 -> muted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "muted",
                    "muted",
                    reader,
                )
                4 -> reply = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "reply",
                    "reply",
                    reader,
                )
                5 -> wId = cIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId",
                    "wId",
                    reader,
                )
                6 -> {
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
        // Missing keys are reported in argument order, cId first; for example, an object with only
        // cId and mobile fails on desktop.
        val result = ChannelNotificationSettingsReset(
            cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
            desktop = desktop ?: throw Util.missingProperty("desktop", "desktop", reader),
            muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
            reply = reply ?: throw Util.missingProperty("reply", "reply", reader),
        )
        // An absent wId leaves the workspaceId the event got on construction.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    /**
     * A null argument throws; callers that need null output must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelNotificationSettingsReset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cId")
        cIdAdapter.toJson(writer, value_.cId)
        writer.name("mobile")
        cIdAdapter.toJson(writer, value_.mobile)
        writer.name("desktop")
        cIdAdapter.toJson(writer, value_.desktop)
        writer.name("muted")
        booleanAdapter.toJson(writer, value_.muted)
        writer.name("reply")
        booleanAdapter.toJson(writer, value_.reply)
        writer.name("wId")
        cIdAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
