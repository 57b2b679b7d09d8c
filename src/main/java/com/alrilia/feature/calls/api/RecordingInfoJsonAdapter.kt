/*
 * Converts RecordingInfo to and from a JSON object with one key, activeRecordings, whose list is
 * read and written by a list adapter fetched from the Moshi instance at construction. Reading
 * requires the key to be present and non-null; writing always emits it.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecordingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordingInfo>() {
    /**
     * Key table for selectName: activeRecordings maps to index 0 and any other key to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("activeRecordings")

    private val activeRecordingsAdapter: JsonAdapter<List<ActiveRecording>> = moshi.adapter(Types.newParameterizedType(List::class.java, ActiveRecording::class.java), emptySet(), "activeRecordings")

    override fun fromJson(reader: JsonReader): RecordingInfo? {
        reader.beginObject()
        var activeRecordings: List<ActiveRecording>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once rather than later; if the key repeats, the last
                // value read wins.
                0 -> activeRecordings = activeRecordingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeRecordings", "activeRecordings", reader)
                -1 -> {
                    // Unknown keys are consumed name and value together, so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, reaches this point with null and fails as a
        // missing property.
        return RecordingInfo(
            activeRecordings = activeRecordings ?: throw Util.missingProperty("activeRecordings", "activeRecordings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecordingInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeRecordings")
        activeRecordingsAdapter.toJson(writer, value.activeRecordings)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RecordingInfo").append(')')
    }
}
