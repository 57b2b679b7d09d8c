/*
 * Converts ChannelNotificationSettingsChanged to and from a JSON object with keys cId, mobile,
 * desktop, muted, reply, wId and rid. fromJson loads each key into a nullable local and skips
 * unknown ones. After endObject it requires all five constructor values before building the event,
 * then applies wId and rid to it. toJson writes the same seven keys in a fixed order. Two member
 * adapters cover the four string keys and the two flags, and a third handles the nullable rid.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelNotificationSettingsChangedJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelNotificationSettingsChanged>() {

    /**
     * Seven names with indices 0 to 6, each matching one when branch below; adding a key means
     * adding a branch with the next index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("cId", "mobile", "desktop", "muted", "reply", "wId", "rid")

    private val cIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cId",
    )

    /**
     * One Boolean adapter serves both muted and reply, just as the string adapter serves cId,
     * mobile, desktop and wId.
     */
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

    override fun toString(): String = "GeneratedJsonAdapter(ChannelNotificationSettingsChanged)"

    override fun fromJson(reader: JsonReader): ChannelNotificationSettingsChanged {
        var cId: String? = null
        var mobile: String? = null
        var desktop: String? = null
        var muted: Boolean? = null
        var reply: Boolean? = null
        var wId: String? = null
        var rid: String? = null
        // Records that rid was present, so an explicit null overwrites requestId while an absent
        // key does not touch it.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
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
        // Each missing key throws in argument order, so with both mobile and reply absent the
        // error names mobile. Example: all five keys plus "wId":"W1" gives an event with
        // workspaceId W1 and requestId untouched.
        val result = ChannelNotificationSettingsChanged(
            cId = cId ?: throw Util.missingProperty("cId", "cId", reader),
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
            desktop = desktop ?: throw Util.missingProperty("desktop", "desktop", reader),
            muted = muted ?: throw Util.missingProperty("muted", "muted", reader),
            reply = reply ?: throw Util.missingProperty("reply", "reply", reader),
        )
        // When wId is missing, the workspaceId set on construction stays.
        result.workspaceId = wId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    /**
     * A null event throws instead of writing JSON null; wrapping the adapter with nullSafe handles
     * that case, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: ChannelNotificationSettingsChanged?) {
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
