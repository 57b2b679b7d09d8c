/*
 * Maps MetaCallParticipant to a JSON object with the keys "uId" and "st", both required. fromJson
 * accepts them in any order. It rejects a null value as soon as it is read, and a missing key only
 * after the object closes. toJson writes both keys back from the instance.
 */
package com.alrilia.feature.calls.model.events

import app.calls.model.ParticipantStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MetaCallParticipantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MetaCallParticipant>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uId", "st")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uId")

    /**
     * How "st" is decoded is left to whatever adapter moshi supplies for ParticipantStatus.
     */
    private val stateAdapter: JsonAdapter<ParticipantStatus> = moshi.adapter(ParticipantStatus::class.java, emptySet(), "st")

    override fun fromJson(reader: JsonReader): MetaCallParticipant {
        var uId: String? = null
        var st: ParticipantStatus? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null "uId" throws Moshi's JsonDataException naming the field, rather than
                    // building a participant without an id.
                    uId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uId", "uId", reader)
                }

                1 -> {
                    st = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st", "st", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"uId":"u1"} gets through the loop but fails here because "st" was never
        // seen.
        return MetaCallParticipant(
                userId = uId ?: throw Util.missingProperty("uId", "uId", reader),
                state = st ?: throw Util.missingProperty("st", "st", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: MetaCallParticipant?) {
        // Null input is refused; wrap the adapter with nullSafe() to accept it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("st")
        stateAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MetaCallParticipant)"
}
