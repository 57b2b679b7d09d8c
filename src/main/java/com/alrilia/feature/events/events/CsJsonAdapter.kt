/*
 * Converts Cs to and from a flat JSON object keyed co, ea, ex and st, using one String adapter for
 * all four. fromJson keeps each key in a local, skips unknown keys and builds Cs only after the
 * object closes, throwing if any key is null or absent. toJson writes the four keys in a fixed
 * order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Cs>() {

    /**
     * selectName returns the position of a key in this list, so the when branches in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("co", "ea", "ex", "st")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "co")

    override fun fromJson(reader: JsonReader): Cs {
        var code: String? = null
        var eventAction: String? = null
        var extra: String? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, e.g. {"co":null} fails here before any
                // later key is read.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("co",
                    "co", reader)

                1 -> eventAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "ea", "ea", reader)

                2 -> extra = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ex",
                    "ex", reader)

                3 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("st",
                    "st", reader)

                -1 -> {
                    // For an unknown key, both name and value are skipped so the reader moves on
                    // to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so {"co":"a","ea":"b","ex":"c"} reaches this
        // point and throws for st.
        return Cs(
            co = code ?: throw Util.missingProperty("co", "co", reader),
            ea = eventAction ?: throw Util.missingProperty("ea", "ea", reader),
            ex = extra ?: throw Util.missingProperty("ex", "ex", reader),
            st = status ?: throw Util.missingProperty("st", "st", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Cs?) {
        // Null input throws; callers must wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("co")
        stringAdapter.toJson(writer, value.co)
        writer.name("ea")
        stringAdapter.toJson(writer, value.ea)
        writer.name("ex")
        stringAdapter.toJson(writer, value.ex)
        writer.name("st")
        stringAdapter.toJson(writer, value.st)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Cs"})"
}
