/*
 * Reads and writes the short-keyed JSON form of a draft-deletion event. fromJson walks the object
 * once, matching each key against the option table by index. It then builds the event from the
 * required type and draft id, and sets the inherited workspace and request ids afterwards. toJson
 * writes all four keys in a fixed order, including the inherited ones.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class DraftMessageDeletedEventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {

    /**
     * Index order here is the order matched by the when branches in fromJson; reordering keys
     * would route values to the wrong fields.
     */
    private val options = JsonReader.Options.of("ty", "dId", "wId", "rid")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ty")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rid")

    override fun toString(): String = "GeneratedJsonAdapter(DraftMessageDeletedEvent)"

    override fun fromJson(reader: JsonReader): DraftMessageDeletedEvent {
        var type: String? = null
        var draftId: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Separates an explicit null request id from an absent one, so a missing key leaves the
        // event's own requestId untouched while "rid": null overwrites it.
        var requestIdSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed and ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ty", "ty", reader)
                1 -> draftId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("dId", "dId", reader)
                2 -> workspaceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("wId", "wId", reader)
                3 -> {
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdSet = true
                }
            }
        }
        reader.endObject()
        // The constructor takes only type and draftId; workspace and request ids are inherited
        // properties assigned in the apply block.
        return DraftMessageDeletedEvent(
            type = type ?: throw Util.missingProperty("ty", "ty", reader),
            draftId = draftId ?: throw Util.missingProperty("dId", "dId", reader)
        ).apply {
            // Keeps the default workspace id when the payload has none
            this.workspaceId = workspaceId ?: this.workspaceId
            if (requestIdSet) {
                this.requestId = requestId
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: Event?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Throws ClassCastException if given a different Event subtype.
        value as DraftMessageDeletedEvent
        writer.beginObject()
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("dId")
        stringAdapter.toJson(writer, value.draftId)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }
}
