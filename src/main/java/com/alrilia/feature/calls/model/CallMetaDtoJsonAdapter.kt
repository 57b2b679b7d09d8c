/*
 * Reads and writes CallMetaDto as a JSON object by passing each property to a Moshi adapter that
 * is obtained once, at construction. Reading accepts fields in any order and collects them in
 * nullable locals. Unknown names are skipped. The DTO is built only after the object closes, and
 * reading fails if a required field is missing or is explicitly null. Writing emits all seven
 * names in a fixed order.
 */
package com.alrilia.feature.calls.model

import app.calls.model.CallStatus
import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallMetaDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallMetaDto>() {
    /**
     * The position of each name here is the case number matched in fromJson. Adding or reordering
     * names means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "type",
        "startedAt", "endedAt", "lastPingTs", "participants")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val statusAdapter: JsonAdapter<CallStatus> =
        moshi.adapter(CallStatus::class.java, emptySet(), "status")

    private val typeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java,
        emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "startedAt")

    /**
     * One adapter serves both endedAt and lastPingTs. The boxed Long type lets it accept JSON
     * null, which longAdapter rejects.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "endedAt")

    private val participantsAdapter: JsonAdapter<List<CallParticipant>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CallParticipant::class.java),
        emptySet(), "participants")

    override fun fromJson(reader: JsonReader): CallMetaDto {
        // Locals start null so that an absent key can still be detected after the loop. If a key
        // repeats, the last value wins.
        var id: String? = null
        var status: CallStatus? = null
        var type: CallType? = null
        var startedAt: Long? = null
        var endedAt: Long? = null
        var lastPingTs: Long? = null
        var participants: List<CallParticipant>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("id", "id", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("status", "status", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("type", "type", reader)
                3 -> startedAt = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startedAt", "startedAt", reader)
                // A JSON null and a missing key both leave endedAt null, and neither is an error.
                4 -> endedAt = nullableLongAdapter.fromJson(reader)
                5 -> lastPingTs = nullableLongAdapter.fromJson(reader)
                6 -> participants = participantsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("participants", "participants", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next name,
                    // or at the object's end.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here. For example, an object holding only id and status
        // fails on type, while missing timestamps are allowed.
        return CallMetaDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            endedAt = endedAt,
            lastPingTs = lastPingTs,
            participants = participants ?: throw Util.missingProperty("participants",
                    "participants", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CallMetaDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("startedAt")
        longAdapter.toJson(writer, value_.startedAt)
        writer.name("endedAt")
        // A null timestamp goes through the same call. Whether the name appears with a null value
        // depends on the writer's serializeNulls setting.
        nullableLongAdapter.toJson(writer, value_.endedAt)
        writer.name("lastPingTs")
        nullableLongAdapter.toJson(writer, value_.lastPingTs)
        writer.name("participants")
        participantsAdapter.toJson(writer, value_.participants)
        writer.endObject()
    }

    /**
     * The capacity is only a size hint for this label.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("CallMetaDto").append(')')
        }
}
