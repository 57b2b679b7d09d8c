/*
 * Converts Reaction to and from a JSON object with user and code keys, both of which must be
 * present and non-null when reading. One String adapter from Moshi serves both fields. Unknown
 * keys are skipped, and parse errors come from Moshi's Util helpers.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReactionJsonAdapter(moshi: Moshi) : JsonAdapter<Reaction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "user"
    )

    override fun fromJson(reader: JsonReader): Reaction {
        var user: String? = null
        var code: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null, e.g. {"user":null}, fails here at once through unexpectedNull
                // instead of waiting for the missing-key check.
                0 -> user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "user",
                    "user",
                    reader,
                )

                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code",
                    "code",
                    reader,
                )
            }
        }
        reader.endObject()

        // A key absent from the object reaches here as null: {"user":"u1"} throws missingProperty
        // for code.
        return Reaction(
            user = user ?: throw Util.missingProperty("user", "user", reader),
            code = code
                ?: throw Util.missingProperty("code", "code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Reaction?) {
        // Null input is rejected; the adapter must be wrapped with nullSafe() to write JSON null.
        if (value_ == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("user")
        stringAdapter.toJson(writer, value_.user)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Reaction)"
}
