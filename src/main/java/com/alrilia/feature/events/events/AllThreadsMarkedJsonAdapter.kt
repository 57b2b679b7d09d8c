/*
 * Reads and writes AllThreadsMarked, which has no fields of its own, through the inherited Event
 * fields workspaceId ("wId") and requestId ("rid"). fromJson builds the event with its no-argument
 * constructor and then overwrites the inherited properties from whichever keys were present.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AllThreadsMarkedJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    private val options = JsonReader.Options.of("wId", "rid")

    private val workspaceIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "wId")

    private val readIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): Event {
        var workspaceId: String? = null
        var readId: String? = null
        // readIdSet tells an absent "rid" apart from an explicit null: {"rid":null} sets requestId
        // to null, while {} leaves whatever value the event already had.
        var readIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> workspaceId = workspaceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId",
                    "wId",
                    reader
                )
                1 -> {
                    readId = readIdAdapter.fromJson(reader)
                    readIdSet = true
                }
            }
        }
        reader.endObject()

        val model = AllThreadsMarked()
        // A missing "wId" keeps the event's own workspaceId; only an explicit null is rejected, by
        // unexpectedNull above.
        model.workspaceId = workspaceId ?: model.workspaceId
        if (readIdSet) {
            model.requestId = readId
        }
        return model
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        // Any other Event subtype passed here fails this cast with ClassCastException before the
        // null check is reached.
        value as AllThreadsMarked?
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wId")
        workspaceIdAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        readIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(AllThreadsMarked)") }
}
