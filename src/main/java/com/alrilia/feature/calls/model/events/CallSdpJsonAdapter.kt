/*
 * Converts CallSdp to and from JSON with Moshi. fromJson reads the two keys by their index in
 * options, skips any others and requires only t; toJson writes both keys in that order.
 */
package com.alrilia.feature.calls.model.events

import signaling.SdpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallSdpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallSdp>() {

    private val options: JsonReader.Options = JsonReader.Options.of("sdp", "t")

    /**
     * Despite its name this adapter is typed nullable, so a JSON null or a missing sdp simply
     * stays null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sdp")

    private val typeAdapter: JsonAdapter<SdpType> =
        moshi.adapter(SdpType::class.java, emptySet(), "t")

    /**
     * Example: a payload with only t yields sdp null; a payload with only sdp throws
     * missingProperty for t, and "t": null throws unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): CallSdp {
        var sdp: String? = null
        var type: SdpType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sdp =
                    stringAdapter.fromJson(reader)
                1 -> type =
                    typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("t", "t", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallSdp(
            sdp = sdp,
            type = type ?: throw Util.missingProperty("t", "t", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallSdp?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("sdp")
        stringAdapter.toJson(writer, value_.sdp)
        writer.name("t")
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 29 equals 21 characters of prefix, 7 for CallSdp and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CallSdp")
            .append(')')
    }
}
