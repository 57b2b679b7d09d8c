/*
 * Converts FileSavedByStateChanged to and from JSON, using the keys fId, sts and ty for
 * constructor fields and wId and rid for the inherited ones. fromJson requires fId, sts and ty and
 * throws if any is null or absent. wId and rid are set on the built object afterwards.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FileSavedByStateChangedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FileSavedByStateChanged>() {

    /**
     * Key order here puts fId before sts, unlike the constructor; the when branches follow these
     * indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fId", "sts", "ty", "wId",
        "rid")

    /**
     * One non-null String adapter serves fId, ty and wId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fId")

    /**
     * Looked up with the primitive long class rather than the boxed Long.
     */
    private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "sts")

    private val requestIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "rid")

    override fun fromJson(reader: JsonReader): FileSavedByStateChanged {
        var fileId: String? = null
        var timestamp: Long? = null
        var type: String? = null
        var workspaceId: String? = null
        var requestId: String? = null
        // Set only when rid is present, so an explicit null can be told apart from a missing key.
        var isRequestIdSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fId",
                    "fId", reader)
                1 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "sts", "sts", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ty",
                    "ty", reader)
                3 -> workspaceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "wId", "wId", reader)
                4 -> {
                    isRequestIdSet = true
                    requestId = requestIdAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in argument order, so if both fId and sts are missing the error names fId.
        return FileSavedByStateChanged(
            fileId = fileId ?: throw Util.missingProperty("fId", "fId", reader),
            timestamp = timestamp ?: throw Util.missingProperty("sts", "sts", reader),
            type = type ?: throw Util.missingProperty("ty", "ty", reader)
        ).apply {
            // A missing wId keeps the inherited default instead of failing.
            this.workspaceId = workspaceId ?: this.workspaceId
            if (isRequestIdSet)
                this.requestId = requestId
        }
    }

    override fun toJson(writer: JsonWriter, value: FileSavedByStateChanged?) {
        // Writing null throws; wrap the adapter with nullSafe() to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fId")
        stringAdapter.toJson(writer, value.fileId)
        writer.name("sts")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("ty")
        stringAdapter.toJson(writer, value.type)
        writer.name("wId")
        stringAdapter.toJson(writer, value.workspaceId)
        writer.name("rid")
        // rid goes through the nullable adapter, so a null requestId does not throw here.
        requestIdAdapter.toJson(writer, value.requestId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"FileSavedByStateChanged"})"
}
