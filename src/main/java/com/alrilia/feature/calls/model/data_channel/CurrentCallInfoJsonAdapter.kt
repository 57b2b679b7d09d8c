/*
 * Maps CurrentCallInfo to and from a JSON object keyed a, v, amid, vmid, ss and ssmid. One boolean
 * adapter serves all three flags and one string adapter serves all three mid fields. fromJson
 * takes keys in any order, skips unknown ones and then requires the three flags. toJson writes all
 * six keys in a fixed order.
 */
package com.alrilia.feature.calls.model.data_channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CurrentCallInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentCallInfo>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("a", "v", "amid", "vmid", "ss", "ssmid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "a"
    )

    /**
     * Typed String? because the mid keys may carry JSON null, which is stored as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "amid"
    )

    /**
     * Locals start null so that, after the loop, null means the key never appeared.
     */
    override fun fromJson(reader: JsonReader): CurrentCallInfo {
        var audioEnabled: Boolean? = null
        var videoEnabled: Boolean? = null
        var audioMid: String? = null
        var videoMid: String? = null
        var screenSharing: Boolean? = null
        var screenShareMid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null flag is an error rather than false; a repeated key overwrites the earlier
                // value.
                0 -> audioEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("a", "a", reader)

                1 -> videoEnabled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("v", "v", reader)

                2 -> audioMid = stringAdapter.fromJson(reader)
                3 -> videoMid = stringAdapter.fromJson(reader)
                4 -> screenSharing = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ss", "ss", reader)

                5 -> screenShareMid = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so with a and ss both absent the error names a; absent mid
        // fields stay null.
        return CurrentCallInfo(
            audioEnabled = audioEnabled ?: throw Util.missingProperty("a", "a", reader),
            videoEnabled = videoEnabled ?: throw Util.missingProperty("v", "v", reader),
            audioMid = audioMid,
            videoMid = videoMid,
            screenSharing = screenSharing ?: throw Util.missingProperty("ss", "ss", reader),
            screenShareMid = screenShareMid,
        )
    }

    override fun toJson(writer: JsonWriter, _value: CurrentCallInfo?) {
        if (_value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("a")
        booleanAdapter.toJson(writer, _value.audioEnabled)
        writer.name("v")
        booleanAdapter.toJson(writer, _value.videoEnabled)
        writer.name("amid")
        stringAdapter.toJson(writer, _value.audioMid)
        writer.name("vmid")
        stringAdapter.toJson(writer, _value.videoMid)
        writer.name("ss")
        booleanAdapter.toJson(writer, _value.screenSharing)
        writer.name("ssmid")
        stringAdapter.toJson(writer, _value.screenShareMid)
        writer.endObject()
    }

    /**
     * 37 is the exact result length: 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CurrentCallInfo").append(')')
    }
}
