/*
 * Moshi adapter for RemoveRecentRequest, in which all three fields are nullable strings. fromJson
 * leaves absent keys and explicit nulls as null and never fails for a missing field. toJson writes
 * the three names in a fixed order.
 */
package com.alrilia.feature.custom_status.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoveRecentRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RemoveRecentRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "expiration", "status")

    /**
     * One nullable String adapter serves code, expiration and status.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")

    public override fun toString(): String {
        return "GeneratedJsonAdapter(RemoveRecentRequest)"
    }

    public override fun fromJson(reader: JsonReader): RemoveRecentRequest {
        var code: String? = null
        var expiration: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0, 1 and 2 match code, expiration and status in options; -1 means an unknown
            // key, which is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> code = stringAdapter.fromJson(reader)
                1 -> expiration = stringAdapter.fromJson(reader)
                2 -> status = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return RemoveRecentRequest(
            code = code,
            expiration = expiration,
            status = status
        )
    }

    public override fun toJson(writer: JsonWriter, value: RemoveRecentRequest?) {
        if (value == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        // For a null value, the writer's serializeNulls setting decides whether the name and the
        // null appear in the output.
        stringAdapter.toJson(writer, value.code)
        writer.name("expiration")
        stringAdapter.toJson(writer, value.expiration)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
