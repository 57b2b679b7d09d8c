/*
 * Converts ExternalCallParticipantProcessedEvent to and from JSON keyed dcId, cepId, ty, wId and
 * rid. fromJson records each known key by its index in options and skips the others. It requires
 * dcId, cepId and ty before building the event, then copies wId and rid onto it as properties.
 * toJson writes all five keys back in the same order.
 */
package com.alrilia.feature.calls.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExternalCallParticipantProcessedEventJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalCallParticipantProcessedEvent>() {
    /**
     * cepId maps to externalParticipantId and ty maps to type, and positions 0 to 4 are the branch
     * numbers in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dcId",
            "cepId",
            "ty",
            "wId",
            "rid",
        )

    /**
     * Serves dcId, cepId, ty and wId, and fromJson turns a null read from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "dcId",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "rid",
        )

    /**
     * Fails on a null value for any key except rid, and on a missing dcId, cepId or ty.
     */
    override fun fromJson(reader: JsonReader): ExternalCallParticipantProcessedEvent {
        var dcId: String? = null
        var externalParticipantId: String? = null
        var type: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Lets a rid sent as null overwrite the default requestId, while a missing rid leaves the
        // default alone.
        var requestIdProduced = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    dcId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("dcId", "dcId", reader)

                1 ->
                    externalParticipantId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cepId", "cepId", reader)

                2 ->
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ty", "ty", reader)

                // wId may be absent, but an explicit null throws.
                3 ->
                    workspaceId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("wId", "wId", reader)

                4 -> {
                    // rid is stored even when null.
                    requestId = nullableStringAdapter.fromJson(reader)
                    requestIdProduced = true
                }

                -1 -> {
                    // A key outside options has its name and value consumed so reading continues
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (dcId == null) throw Util.missingProperty("dcId", "dcId", reader)
        // Example: an object holding only dcId and ty passes the dcId check and throws here with
        // an error naming cepId.
        if (externalParticipantId == null) {
            throw Util.missingProperty(
                "cepId",
                "cepId",
                reader,
            )
        }
        if (type == null) throw Util.missingProperty("ty", "ty", reader)

        return ExternalCallParticipantProcessedEvent(
            dcId = dcId,
            externalParticipantId = externalParticipantId,
            type = type,
        ).also {
            // An absent wId leaves the default workspaceId already set on the event.
            it.workspaceId = workspaceId ?: it.workspaceId
            if (requestIdProduced) {
                it.requestId = requestId
            }
        }
    }

    /**
     * Writes dcId, cepId, ty, wId and rid in that order, and rid may be written as null.
     */
    override fun toJson(
        writer: JsonWriter,
        value: ExternalCallParticipantProcessedEvent?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dcId")
        stringAdapter.toJson(writer, value.dcId)
        writer.name("cepId")
        stringAdapter.toJson(writer, value.externalParticipantId)
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ExternalCallParticipantProcessedEvent)"
}
