/*
 * Reads and writes DynamicMenuOptionsResponse as a JSON object with one required string,
 * triggerId. fromJson loops over the object, keeping the last triggerId seen and skipping every
 * other key with its value, then throws if none was read. An explicit null throws earlier through
 * unexpectedNull. toJson refuses a null response and writes the single field.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicMenuOptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicMenuOptionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("triggerId")

    private val triggerIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "triggerId")

    /**
     * 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString (48) {
            append("GeneratedJsonAdapter(").append("DynamicMenuOptionsResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): DynamicMenuOptionsResponse {
        var triggerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> triggerId = triggerIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("triggerId", "triggerId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName has consumed the key, and skipValue drops the unknown value at any
                    // nesting depth, so the loop resumes on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DynamicMenuOptionsResponse(
            triggerId = triggerId ?: throw
            Util.missingProperty("triggerId", "triggerId", reader)
        )
    }

    override fun toJson(out: JsonWriter, value: DynamicMenuOptionsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        out.beginObject()
        out.name("triggerId")
        triggerIdAdapter.toJson(out, value.triggerId)
        out.endObject()
    }
}
