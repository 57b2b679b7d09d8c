/*
 * Reads and writes CallManagementPermissions as a JSON object with one key. Reading matches names
 * against a prebuilt options table and skips unknown keys. reactionsEnabled must be present and
 * non-null. Writing always emits exactly that key.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallManagementPermissionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CallManagementPermissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reactionsEnabled")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "reactionsEnabled")

    override fun toString() = buildString(47) { append("GeneratedJsonAdapter(").append("CallManagementPermissions").append(')') }

    override fun fromJson(reader: JsonReader): CallManagementPermissions {
        var reactionsEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options, or -1 for a name that does not match.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull, which is separate from
                    // the missingProperty error raised after the loop.
                    reactionsEnabled =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reactionsEnabled", "reactionsEnabled", reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName and then skipValue
                    // step past both.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key appears twice, the later value has overwritten the earlier one by this point.
        return CallManagementPermissions(
            reactionsEnabled = reactionsEnabled ?: throw Util.missingProperty("reactionsEnabled", "reactionsEnabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallManagementPermissions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reactionsEnabled")
        booleanAdapter.toJson(writer, value.reactionsEnabled)
        writer.endObject()
    }
}
