/*
 * Converts AppIntegrationEvent to and from the JSON keys "ty", "aId", "wId" and "rid". "ty" and
 * "aId" feed the constructor and must be present and non-null, while "wId" and "rid" set the
 * inherited workspaceId and requestId afterwards.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AppIntegrationEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    private val options = JsonReader.Options.of("ty", "aId", "wId", "rid")

    /**
     * One string adapter serves "ty", "aId" and "wId"; "rid" uses its own adapter and is the only
     * key whose null is accepted.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ty")

    private val readIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): Event {
        var type: String? = null
        var appId: String? = null
        var workspaceId: String? = null
        var readId: String? = null
        var readIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                1 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aId", "aId", reader)
                2 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                3 -> {
                    readId = readIdAdapter.fromJson(reader)
                    readIdSet = true
                }
            }
        }
        reader.endObject()
        // Both constructor values are checked only after endObject, so {"ty":"x"} is read in full
        // and then fails with missingProperty for "aId".
        val model = AppIntegrationEvent(type ?: throw Util.missingProperty("ty", "ty", reader), appId ?: throw Util.missingProperty("aId", "aId", reader))
        // Without "wId" the event keeps its default workspaceId; when "rid" is present, even as
        // null, requestId is replaced.
        model.workspaceId = workspaceId ?: model.workspaceId
        if (readIdSet) {
            model.requestId = readId
        }
        return model
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        // Any other Event subtype fails this cast before the null check is reached.
        value as AppIntegrationEvent?
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("aId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        readIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(AppIntegrationEvent)") }
}
