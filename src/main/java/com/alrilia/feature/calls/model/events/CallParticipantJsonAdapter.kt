/*
 * Converts CallParticipant to and from a JSON object with the keys uId, type and sdp. fromJson
 * reads the keys in any order, skips unknown ones and requires only uId. type and sdp become null
 * when they are absent or JSON null. Nested ParticipantType and CallSdp values are left to the
 * adapters Moshi supplies for those types.
 */
package com.alrilia.feature.calls.model.events

import callevents.ParticipantType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallParticipantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallParticipant>() {
    /**
     * Index order 0, 1, 2 matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uId", "type", "sdp")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uId")

    private val typeAdapter: JsonAdapter<ParticipantType?> =
        moshi.adapter(ParticipantType::class.java, emptySet(), "type")

    private val sdpAdapter: JsonAdapter<CallSdp?> =
        moshi.adapter(CallSdp::class.java, emptySet(), "sdp")

    override fun toString(): String = "GeneratedJsonAdapter(CallParticipant)"

    override fun fromJson(reader: JsonReader): CallParticipant {
        var userId: String? = null
        var type: ParticipantType? = null
        var sdp: CallSdp? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // uId is rejected at once when it is null, and after endObject when it never
                // appeared.
                0 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                1 -> type = typeAdapter.fromJson(reader)
                2 -> sdp = sdpAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"uId":"u1","extra":1} skips extra and yields a participant whose type and sdp
        // are null.
        return CallParticipant(
            userId = userId ?: throw Util.missingProperty("uId", "uId", reader),
            type = type,
            sdp = sdp
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallParticipant?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all three keys in the order of options.
        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("sdp")
        sdpAdapter.toJson(writer, value_.sdp)
        writer.endObject()
    }
}
