/*
 * Converts PermanentCall objects to and from JSON objects with the keys id and permanentLink,
 * using Moshi's streaming reader and writer. Reading matches each key against a fixed options
 * table, skips unknown keys and fills local variables. The object is built only after endObject,
 * once both fields are known. Both string fields share the one String adapter obtained from Moshi
 * at construction. Writing emits the two keys in a fixed order and rejects a null value.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PermanentCallJsonAdapter(moshi: Moshi) : JsonAdapter<PermanentCall>() {
    /**
     * The order of names sets the selectName results: 0 is id, 1 is permanentLink, and -1 is any
     * other key.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "permanentLink")

    val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): PermanentCall {
        reader.beginObject()
        var id: String? = null
        var permanentLink: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a key fails at once, naming the field, instead of being reported
                // later as missing.
                0 -> {
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }

                1 -> {
                    permanentLink = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "permanentLink",
                            "permanentLink",
                            reader,
                        )
                }
            }
        }
        reader.endObject()
        return PermanentCall(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            permanentLink = permanentLink
                ?: throw Util.missingProperty(
                    "permanentLink",
                    "permanentLink",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PermanentCall?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("permanentLink")
        idAdapter.toJson(writer, value.permanentLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PermanentCall)"
}
