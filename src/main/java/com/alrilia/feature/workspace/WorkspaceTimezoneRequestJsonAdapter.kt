/*
 * Reads and writes WorkspaceTimezoneRequest as a JSON object with the required keys timeZoneId and
 * automaticallyTimeZone. fromJson walks the object with selectName and fills nullable locals, then
 * builds the request only if both keys were seen. toJson writes both keys through the string and
 * boolean adapters.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class WorkspaceTimezoneRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkspaceTimezoneRequest>() {
    /**
     * Positions 0 and 1 map to the matching when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("timeZoneId",
            "automaticallyTimeZone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timeZoneId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "automaticallyTimeZone")

    override fun fromJson(reader: JsonReader): WorkspaceTimezoneRequest {
        var timeZoneId: String? = null
        var automaticallyTimeZone: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key keeps its last value. An explicit null throws unexpectedNull, while
            // an absent key is caught later by missingProperty. For example, {"timeZoneId":"UTC"}
            // fails on automaticallyTimeZone after endObject.
            when (reader.selectName(options)) {
                0 -> timeZoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZoneId",
                        "timeZoneId", reader)
                1 -> automaticallyTimeZone = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("automaticallyTimeZone", "automaticallyTimeZone",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names need both skips so that the reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WorkspaceTimezoneRequest(
            timeZoneId = timeZoneId ?: throw Util.missingProperty("timeZoneId", "timeZoneId",
                    reader),
            automaticallyTimeZone = automaticallyTimeZone ?: throw
            Util.missingProperty("automaticallyTimeZone", "automaticallyTimeZone", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WorkspaceTimezoneRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeZoneId")
        stringAdapter.toJson(writer, value_.timeZoneId)
        writer.name("automaticallyTimeZone")
        booleanAdapter.toJson(writer, value_.automaticallyTimeZone)
        writer.endObject()
    }

    /**
     * 46 = 21 + 24 + 1, the exact length of the returned text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WorkspaceTimezoneRequest").append(')')
    }
}
