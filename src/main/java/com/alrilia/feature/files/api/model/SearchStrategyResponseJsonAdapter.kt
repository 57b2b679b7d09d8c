/*
 * Converts SearchStrategyResponse to and from a JSON object with the keys cursor and result.
 * Unknown keys are skipped. cursor may be missing or null, but result must be present and
 * non-null, or reading fails.
 */
package com.alrilia.feature.files.api.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class SearchStrategyResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchStrategyResponse>() {
    public override fun toString(): String = "GeneratedJsonAdapter(SearchStrategyResponse)"

    private val options: JsonReader.Options = JsonReader.Options.of("cursor", "result")

    private val nullableFileCursorAdapter: JsonAdapter<FileCursor?> =
        moshi.adapter(FileCursor::class.java, emptySet(), "cursor")

    private val searchFilesResponseAdapter: JsonAdapter<SearchFilesResponse> =
        moshi.adapter(SearchFilesResponse::class.java, emptySet(),
            "result")

    public override fun fromJson(reader: JsonReader): SearchStrategyResponse {
        var cursor: FileCursor? = null
        var result: SearchFilesResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A missing cursor and an explicit null cursor both leave it null; a repeated key
                // overwrites the earlier value.
                0 -> cursor = nullableFileCursorAdapter.fromJson(reader)
                // An explicit null result throws unexpectedNull here, while a missing result
                // throws missingProperty after endObject.
                1 -> result = searchFilesResponseAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("result", "result", reader)
            }
        }
        reader.endObject()
        return SearchStrategyResponse(
            cursor = cursor,
            result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value: SearchStrategyResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cursor")
        // A null cursor is passed to the nullable adapter; whether the key appears in the output
        // depends on the writer's serializeNulls setting.
        nullableFileCursorAdapter.toJson(writer, value.cursor)
        writer.name("result")
        searchFilesResponseAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
