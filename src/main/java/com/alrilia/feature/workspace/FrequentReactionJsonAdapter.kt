/*
 * Converts FrequentReaction to and from a JSON object with keys frequency and code, using Moshi's
 * double and String adapters. Unknown keys are skipped, a repeated key keeps its last value, and a
 * null or missing value for either key throws. toJson always writes frequency first, then code.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FrequentReactionJsonAdapter(moshi: Moshi) : JsonAdapter<FrequentReaction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("frequency", "code")

    /**
     * Uses the primitive double type, so a JSON number such as 2 is read as 2.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "frequency")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("FrequentReaction")
        append(')')
    }

    /**
     * The JSON token must be an object; beginObject throws otherwise.
     */
    override fun fromJson(reader: JsonReader): FrequentReaction {
        var frequency: Double? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> frequency = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frequency", "frequency", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs after endObject, so {"code":"x"} is read fully and then
        // throws for frequency.
        return FrequentReaction(
                frequency = frequency ?: throw Util.missingProperty("frequency", "frequency", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to emit JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FrequentReaction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frequency")
        doubleAdapter.toJson(writer, value_.frequency)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
