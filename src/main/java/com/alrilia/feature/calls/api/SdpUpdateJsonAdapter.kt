/*
 * Converts SdpUpdate to and from a JSON object that holds a single nested sdp object. That object
 * is parsed and written by the Sdp adapter obtained from Moshi, so the rules for type and sdp
 * apply inside it.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SdpUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<SdpUpdate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sdp")

    private val sdpAdapter: JsonAdapter<Sdp> = moshi.adapter(Sdp::class.java, emptySet(), "sdp")

    override fun fromJson(reader: JsonReader): SdpUpdate? {
        reader.beginObject()
        var sdp: Sdp? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null nested object fails here, before the Sdp adapter runs; a repeated key
                // keeps the last value.
                0 -> sdp = sdpAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdp", "sdp", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SdpUpdate(
            sdp = sdp ?: throw Util.missingProperty("sdp", "sdp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SdpUpdate?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdp")
        sdpAdapter.toJson(writer, value.sdp)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SdpUpdate").append(')')
    }
}
