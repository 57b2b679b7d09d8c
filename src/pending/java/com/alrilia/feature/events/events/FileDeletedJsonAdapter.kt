/*
 * Converts a FileDeleted to and from a JSON object using Moshi. fromJson requires fId, accepts an
 * optional wId and rid, and sets workspaceId and requestId on the object after constructing it.
 * toJson always writes the three keys in the same order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FileDeletedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FileDeleted>() {
    override fun toString(): String = "GeneratedJsonAdapter(FileDeleted)"

    /**
     * Index order here must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fId", "wId", "rid")

    /**
     * This adapter is also used for wId, so a null in either key is rejected.
     */
    private val fileIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fId")

    private val ridAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rid")

    override fun fromJson(reader: JsonReader): FileDeleted {
        var fileId: String? = null
        var workspaceId: String? = null
        var rid: String? = null
        // Without this flag, an explicit "rid": null could not be told apart from a missing key,
        // which leaves requestId untouched.
        var ridSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = fileIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fId", "fId", reader)
                1 -> workspaceId = fileIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wId", "wId", reader)
                2 -> {
                    rid = ridAdapter.fromJson(reader)
                    ridSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // fId is the only required key, and it is checked only after endObject.
        val result = FileDeleted(fId = fileId ?: throw Util.missingProperty("fId", "fId", reader))
        // A missing wId leaves the constructor's workspaceId in place.
        result.workspaceId = workspaceId ?: result.workspaceId
        if (ridSet) {
            result.requestId = rid
        }
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FileDeleted?,
    ) {
        if (value_ == null) {
            // Writing a null FileDeleted throws instead of emitting JSON null.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("fId")
        fileIdAdapter.toJson(writer, value_.fId)
        writer.name("wId")
        fileIdAdapter.toJson(writer, value_.workspaceId)
        writer.name("rid")
        ridAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
