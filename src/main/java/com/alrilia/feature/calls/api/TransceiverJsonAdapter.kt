/*
 * Maps Transceiver to and from a JSON object with keys audio, video and screenShare, all optional
 * strings that share one String adapter from Moshi. Reading never fails for a missing or null key:
 * each field starts as null and is overwritten only when its key appears. Unknown keys are
 * skipped.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransceiverJsonAdapter(moshi: Moshi) : JsonAdapter<Transceiver>() {
    private val options: JsonReader.Options = JsonReader.Options.of("audio", "video", "screenShare")

    /**
     * One adapter serves all three fields; it is reused for video and screenShare as well as
     * audio.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "audio")

    override fun fromJson(reader: JsonReader): Transceiver? {
        reader.beginObject()
        var audio: String? = null
        var video: String? = null
        var screenShare: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> audio = stringAdapter.fromJson(reader)
                1 -> video = stringAdapter.fromJson(reader)
                // Keys work in any order, since each branch sets its own variable; a duplicate key
                // keeps its last value.
                2 -> screenShare = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Transceiver(
            audio = audio,
            video = video,
            screenShare = screenShare
        )
    }

    override fun toJson(writer: JsonWriter, value: Transceiver?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audio")
        stringAdapter.toJson(writer, value.audio)
        writer.name("video")
        stringAdapter.toJson(writer, value.video)
        writer.name("screenShare")
        stringAdapter.toJson(writer, value.screenShare)
        // All three keys are written in this fixed order, whatever their values.
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Transceiver").append(')')
    }
}
