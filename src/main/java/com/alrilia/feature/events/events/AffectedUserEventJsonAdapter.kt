/*
 * Converts AffectedUserEvent to and from a JSON object with Moshi, using one shared String adapter
 * for both fields. Reading matches keys through a prebuilt options table, skips unknown keys, and
 * fails on a null or absent field; writing emits both fields in a fixed order.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AffectedUserEventJsonAdapter constructor(
    moshi: Moshi,
) : JsonAdapter<AffectedUserEvent>() {
    /**
     * Index order matters: selectName returns 0 for wuId and 1 for aBy, which the when branches in
     * fromJson rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("wuId", "aBy")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "wuId")

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("AffectedUserEvent")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AffectedUserEvent {
        var wuId: String? = null
        var aBy: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1, so its name and value are skipped; e.g. {"x":1}
            // leaves both fields null and ends in missingProperty.
            when (reader.selectName(options)) {
                0 -> {
                    wuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wuId",
                        "wuId",
                        reader
                    )
                }
                1 -> {
                    aBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "aBy",
                        "aBy",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after the whole object is read, so a duplicate key just keeps its
        // last value.
        return AffectedUserEvent(
            wuId = wuId ?: throw Util.missingProperty("wuId", "wuId", reader),
            aBy = aBy ?: throw Util.missingProperty("aBy", "aBy", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AffectedUserEvent?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wuId")
        stringAdapter.toJson(writer, value_.wuId)
        writer.name("aBy")
        stringAdapter.toJson(writer, value_.aBy)
        writer.endObject()
    }
}
