/*
 * Converts NewChannelRequest to and from a JSON object with the keys name, type and
 * creatorSectionId. fromJson collects values by key position, ignores unknown keys, and checks the
 * two required strings only after endObject. toJson writes the three keys in a fixed order.
 */
package com.alrilia.feature.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewChannelRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NewChannelRequest>() {

    /**
     * Positions 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    private val options = JsonReader.Options.of(
        "name",
        "type",
        "creatorSectionId"
    )
    private val nameAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "name"
    )
    private val creatorSectionIdAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "creatorSectionId"
    )

    override fun fromJson(reader: JsonReader): NewChannelRequest? {
        var name: String? = null
        var type: String? = null
        var creatorSectionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name fails right away with unexpectedNull, while a missing name
                // fails later with missingProperty.
                0 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "name",
                        "name",
                        reader
                    )
                // type is read with the same String adapter as name.
                1 -> type = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                // For creatorSectionId, a JSON null and an absent key both leave the value null.
                2 -> creatorSectionId = creatorSectionIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object holding only type and creatorSectionId throws missingProperty for
        // name here.
        return NewChannelRequest(
            name = name
                ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader
                ),
            type = type
                ?: throw Util.missingProperty(
                    "type",
                    "type",
                    reader
                ),
            creatorSectionId = creatorSectionId
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewChannelRequest?) {
        if (value_ == null) {
            // Writing a null request needs the nullSafe() wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("type")
        nameAdapter.toJson(writer, value_.type)
        writer.name("creatorSectionId")
        creatorSectionIdAdapter.toJson(writer, value_.creatorSectionId)
        writer.endObject()
    }

    /**
     * 39 is the exact length of GeneratedJsonAdapter(NewChannelRequest): 21 characters of prefix,
     * 17 of type name and the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("NewChannelRequest")
        append(')')
    }
}
