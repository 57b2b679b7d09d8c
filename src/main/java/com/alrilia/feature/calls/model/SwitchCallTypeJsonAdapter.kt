/*
 * Reads and writes SwitchCallType as a JSON object whose only known field is type. The type value
 * is handled by a CallType adapter taken from Moshi at construction. Any other keys are skipped
 * while reading. A null type fails immediately, and a missing type fails once the object closes.
 */
package com.alrilia.feature.calls.model

import app.calls.model.CallType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SwitchCallTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SwitchCallType>() {
    /**
     * Only "type" maps to index 0. Every other name selects -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")

    private val typeAdapter: JsonAdapter<CallType> = moshi.adapter(CallType::class.java,
        emptySet(), "type")

    override fun fromJson(reader: JsonReader): SwitchCallType {
        // If type repeats, the last occurrence is kept.
        var type: CallType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is consumed along with the name, so the loop resumes at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} fails here because type is required.
        return SwitchCallType(
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SwitchCallType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // Output always has exactly one field, whatever extra keys the input had.
        typeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("SwitchCallType").append(')')
        }
}
