/*
 * Converts RecordingInitiatedEvent to and from JSON with the keys "recId", "dcId", "uId", "wId"
 * and "rid". fromJson collects values in any order and builds the event from the three required
 * ids. It then sets the optional workspace id and, when the key was present, the request id on the
 * built object. toJson writes all five keys in a fixed order with the same adapters.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordingInitiatedEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordingInitiatedEvent>() {
    /**
     * Positions in this table are the indices matched in fromJson, so adding or reordering names
     * means updating those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recId", "dcId", "uId", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "recId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): RecordingInitiatedEvent {
        var recId: String? = null
        var dcId: String? = null
        var uId: String? = null
        var wId: String? = null
        var rid: String? = null
        // Separates an omitted "rid" from an explicit null. Only a present key, null or not,
        // overwrites requestId.
        var rid_specified: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value for any required id throws a JsonDataException at once, naming
                    // the key.
                    recId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recId", "recId", reader)
                }

                1 -> {
                    dcId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)
                }

                2 -> {
                    uId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                }

                3 -> {
                    wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                }

                4 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_specified = true
                }

                -1 -> {
                    // An unrecognised key and its value are both skipped so reading continues at
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"recId":"r","dcId":"d"} is read without error until this point, then fails
        // because "uId" is missing.
        return RecordingInitiatedEvent(
                recId = recId ?: throw Util.missingProperty("recId", "recId", reader),
                dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
                uId = uId ?: throw Util.missingProperty("uId", "uId", reader),
        ).apply {
            // When "wId" is absent, the event keeps its existing workspaceId.
            this.workspaceId = wId ?: this.workspaceId
            if (rid_specified) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RecordingInitiatedEvent?) {
        // A null event is refused; callers must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recId")
        stringAdapter.toJson(writer, value.recId)
        writer.name("dcId")
        stringAdapter.toJson(writer, value.dcId)
        writer.name("uId")
        stringAdapter.toJson(writer, value.uId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecordingInitiatedEvent)"
}
