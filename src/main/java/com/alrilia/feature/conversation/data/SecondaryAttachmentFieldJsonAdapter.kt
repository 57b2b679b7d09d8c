/*
 * Reads and writes SecondaryAttachmentField with one Any adapter for all three properties, so each
 * value can be any JSON type. No property is required: an absent or null key leaves its property
 * null, and unknown keys are skipped. toJson writes short, title and value in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SecondaryAttachmentFieldJsonAdapter(moshi: Moshi) : JsonAdapter<SecondaryAttachmentField>() {

    private val options: JsonReader.Options = JsonReader.Options.of("short", "title", "value")

    /**
     * Moshi's adapter for Any yields maps, lists, strings, booleans, doubles or null, so a JSON
     * number arrives as Double.
     */
    private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "short")

    override fun fromJson(reader: JsonReader): SecondaryAttachmentField {
        reader.beginObject()
        var shortText: Any? = null
        var title: Any? = null
        var value: Any? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // No null check: each property is nullable, so a JSON null and an absent key both
                // end up null.
                0 -> shortText = objectAdapter.fromJson(reader)
                1 -> title = objectAdapter.fromJson(reader)
                2 -> value = objectAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SecondaryAttachmentField(
            short = shortText,
            title = title,
            value = value,
        )
    }

    /**
     * A null field throws rather than writing JSON null, so nullable callers need the nullSafe
     * wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: SecondaryAttachmentField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("short")
        objectAdapter.toJson(writer, value_.short)
        writer.name("title")
        objectAdapter.toJson(writer, value_.title)
        writer.name("value")
        objectAdapter.toJson(writer, value_.value)
        writer.endObject()
    }

    /**
     * The capacity hint matches the length of the built string.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("SecondaryAttachmentField").append(')')
    }
}
