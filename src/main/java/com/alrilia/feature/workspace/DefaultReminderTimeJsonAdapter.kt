/*
 * Reads and writes DefaultReminderTime as a JSON object with keys hours and minutes through Moshi,
 * sharing one Int adapter for both fields. Unknown keys are skipped and a repeated key keeps its
 * last value. A null or absent value for either key throws instead of defaulting.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DefaultReminderTimeJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultReminderTime>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hours", "minutes")

    /**
     * Uses the primitive int type, so both values go through Moshi's int handling; the name hours
     * is only the first field that uses it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "hours")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("DefaultReminderTime")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DefaultReminderTime {
        var hours: Int? = null
        var minutes: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hours = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hours",
                        "hours", reader)
                1 -> minutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minutes",
                        "minutes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"hours":9} the loop ends with minutes still null, so Util.missingProperty
        // throws for minutes.
        return DefaultReminderTime(
                hours = hours ?: throw Util.missingProperty("hours", "hours", reader),
                minutes = minutes ?: throw Util.missingProperty("minutes", "minutes", reader)
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: DefaultReminderTime?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hours")
        intAdapter.toJson(writer, value_.hours)
        writer.name("minutes")
        intAdapter.toJson(writer, value_.minutes)
        writer.endObject()
    }
}
