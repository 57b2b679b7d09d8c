/*
 * Converts ExternalParticipantTriedToJoinEvent to and from a JSON object with short keys. fromJson
 * reads the keys in any order into local variables. It then builds the event from the three
 * required values and afterwards copies the optional workspace id and request id onto the built
 * object. toJson writes all five keys back in a fixed order. Both directions share the options
 * table and the string adapters, so key names must be changed in both at once.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalParticipantTriedToJoinEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalParticipantTriedToJoinEvent>() {
    /**
     * Each name's position here is the index matched by the when branches in fromJson, so
     * reordering names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dcId", "epId", "ty", "wId", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "dcId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): ExternalParticipantTriedToJoinEvent {
        var dcId: String? = null
        var epId: String? = null
        var ty: String? = null
        var wId: String? = null
        var rid: String? = null
        // Tells an absent "rid" key apart from an explicit null. With {"rid":null}, requestId is
        // set to null. When the key is omitted, requestId keeps whatever value the event already
        // had.
        var rid_specified: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key or -1 for any other key. A repeated key
            // is read again and the later value wins.
            when (reader.selectName(options)) {
                0 -> {
                    dcId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcId", "dcId", reader)
                }

                1 -> {
                    epId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epId", "epId", reader)
                }

                2 -> {
                    ty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty", "ty", reader)
                }

                3 -> {
                    wId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                }

                4 -> {
                    rid = nullableStringAdapter.fromJson(reader)
                    rid_specified = true
                }

                -1 -> {
                    // Consumes both the name and the whole value of an unknown key, for example
                    // "extra":{"a":1}, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails here with Moshi's JsonDataException naming it,
        // but only after the whole object has been read.
        return ExternalParticipantTriedToJoinEvent(
                dcId = dcId ?: throw Util.missingProperty("dcId", "dcId", reader),
                participantId = epId ?: throw Util.missingProperty("epId", "epId", reader),
                type = ty ?: throw Util.missingProperty("ty", "ty", reader),
        ).apply {
            // When "wId" is absent, the workspaceId already on the event is kept rather than
            // replaced.
            this.workspaceId = wId ?: this.workspaceId
            if (rid_specified) {
                this.requestId = rid
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ExternalParticipantTriedToJoinEvent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value.dcId)
        writer.name("epId")
        stringAdapter.toJson(writer, value.participantId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExternalParticipantTriedToJoinEvent)"
}
