/*
 * Converts TimeSlot to and from a JSON object with the keys before and after. fromJson fills one
 * local per key, skips unknown keys and, once the object is closed, requires both keys. toJson
 * writes before and then after. Both properties share one String adapter.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<TimeSlot>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "before", "after",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "before",
    )

    override fun fromJson(reader: JsonReader): TimeSlot {
        reader.beginObject()
        var before: String? = null
        var after: String? = null
        while (reader.hasNext()) {
            // An input of {"before":"a","x":1,"after":"b"} reaches branch 0, then -1, which skips
            // x and its value, then branch 1.
            when (reader.selectName(options)) {
                0 -> {
                    before = stringAdapter.fromJson(reader)
                    if (before == null) {
                        throw Util.unexpectedNull("before", "before", reader)
                    }
                }
                1 -> {
                    after = stringAdapter.fromJson(reader)
                    if (after == null) {
                        throw Util.unexpectedNull("after", "after", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input with neither key reports only before, because the checks stop at the first gap.
        if (before == null) {
            throw Util.missingProperty("before", "before", reader)
        } else if (after == null) {
            throw Util.missingProperty("after", "after", reader)
        }
        return TimeSlot(
            before = before,
            after = after,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TimeSlot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("before")
        stringAdapter.toJson(writer, value_.before)
        writer.name("after")
        stringAdapter.toJson(writer, value_.after)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is the exact length: 21 for the prefix, 8 for TimeSlot and 1 for the closing
        // parenthesis.
        return buildString(30) { append("GeneratedJsonAdapter(TimeSlot)") }
    }
}
