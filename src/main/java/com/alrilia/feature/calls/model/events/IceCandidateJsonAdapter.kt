/*
 * Reads and writes IceCandidate as a JSON object keyed "candidate", "sdpMLineIndex" and "sdpMid".
 * No key is required. fromJson leaves any absent or null key as null, so {} yields an instance
 * with all three fields null. toJson always writes all three keys, emitting explicit nulls.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IceCandidateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IceCandidate>() {
    private val options: JsonReader.Options = JsonReader.Options.of("candidate", "sdpMLineIndex", "sdpMid")

    /**
     * Shared by "candidate" and "sdpMid". Its nullable type is why no null check follows either
     * read.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "candidate")

    /**
     * Uses the boxed Integer class so that a JSON null becomes a Kotlin null instead of failing as
     * a primitive int would.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "sdpMLineIndex")

    override fun fromJson(reader: JsonReader): IceCandidate {
        var candidate: String? = null
        var sdpMLineIndex: Int? = null
        var sdpMid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index picks the field. A duplicate key overwrites the earlier value, and -1
            // marks a key not in options.
            when (reader.selectName(options)) {
                0 -> {
                    candidate = stringAdapter.fromJson(reader)
                }

                1 -> {
                    sdpMLineIndex = integerAdapter.fromJson(reader)
                }

                2 -> {
                    sdpMid = stringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Skipping both the name and its value, for example for an extra
                    // "usernameFragment" entry, leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IceCandidate(
                candidate = candidate,
                sdpMLineIndex = sdpMLineIndex,
                sdpMid = sdpMid
        )
    }

    override fun toJson(writer: JsonWriter, value: IceCandidate?) {
        // A null top-level value is refused here. Callers that need nulls must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("candidate")
        stringAdapter.toJson(writer, value.candidate)
        writer.name("sdpMLineIndex")
        integerAdapter.toJson(writer, value.sdpMLineIndex)
        writer.name("sdpMid")
        stringAdapter.toJson(writer, value.sdpMid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IceCandidate)"
}
