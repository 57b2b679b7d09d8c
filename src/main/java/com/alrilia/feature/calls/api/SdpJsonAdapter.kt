/*
 * Reads and writes Sdp as a JSON object with keys type and sdp, passing each value to an adapter
 * obtained from Moshi. Only type is mandatory: it must appear and be non-null, while sdp may be
 * absent or null and then stays null. Keys may come in any order, and unknown keys are skipped.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import signaling.SdpType

class SdpJsonAdapter(moshi: Moshi) : JsonAdapter<Sdp>() {
    /**
     * selectName maps type to 0, sdp to 1 and anything else to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "sdp")

    private val typeAdapter: JsonAdapter<SdpType> = moshi.adapter(SdpType::class.java, emptySet(), "type")

    /**
     * Declared nullable, so a JSON null for sdp is accepted rather than rejected.
     */
    private val sdpAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sdp")

    override fun fromJson(reader: JsonReader): Sdp? {
        reader.beginObject()
        var type: SdpType? = null
        var sdp: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // There is no null check here, so {"type":…,"sdp":null} yields an Sdp whose sdp is
                // null.
                1 -> sdp = sdpAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sdp(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            sdp = sdp
        )
    }

    override fun toJson(writer: JsonWriter, value: Sdp?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("sdp")
        // The sdp key is always named, even when the value is null; how a null value is emitted is
        // left to sdpAdapter and the writer.
        sdpAdapter.toJson(writer, value.sdp)
        writer.endObject()
    }

    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sdp").append(')')
    }
}
