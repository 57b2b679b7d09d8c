/*
 * Reads and writes ParticipantMetadata as a JSON object with two string fields. Reading walks the
 * object's names, matches them against options by index and skips unknown names. It fails if
 * either field is null or absent. Writing always emits both fields in a fixed order and refuses a
 * null value.
 */
package com.alrilia.feature.calls.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ParticipantMetadata].
 */
class ParticipantMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<ParticipantMetadata>() {
    /**
     * Indexes 0 and 1 here are the branch keys in fromJson, so the order must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fallbackName", "fallbackAvatar")
    /**
     * One String adapter serves both fields, as both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fallbackName")

    override fun toString(): String = "GeneratedJsonAdapter(ParticipantMetadata)"

    override fun fromJson(reader: JsonReader): ParticipantMetadata {
        reader.beginObject()

        var fallbackName: String? = null
        var fallbackAvatar: String? = null
        // A repeated name overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    fallbackName = stringAdapter.fromJson(reader)
                    if (fallbackName == null) {
                        throw Util.unexpectedNull("fallbackName", "fallbackName", reader)
                    }
                }

                1 -> {
                    fallbackAvatar = stringAdapter.fromJson(reader)
                    if (fallbackAvatar == null) {
                        throw Util.unexpectedNull(
                            "fallbackAvatar",
                            "fallbackAvatar",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Absent fields are caught only after the whole object is read, while explicit nulls fail
        // at once above.
        if (fallbackName == null) {
            throw Util.missingProperty("fallbackName", "fallbackName", reader)
        }
        if (fallbackAvatar == null) {
            throw Util.missingProperty("fallbackAvatar", "fallbackAvatar", reader)
        }
        return ParticipantMetadata(fallbackName, fallbackAvatar)
    }

    override fun toJson(writer: JsonWriter, value: ParticipantMetadata?) {
        // Null is rejected here; wrap the adapter with nullSafe to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fallbackName")
        stringAdapter.toJson(writer, value.fallbackName)
        writer.name("fallbackAvatar")
        stringAdapter.toJson(writer, value.fallbackAvatar)
        writer.endObject()
    }
}
