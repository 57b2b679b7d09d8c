/*
 * Converts a Scopes value to and from a JSON object with two required string-list properties.
 * Reading walks the object once and matches each key against a prebuilt options table. Unknown
 * keys are skipped. The check for missing properties runs only after the object is closed. Writing
 * emits botScopes and then userScopes through the same list adapter.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScopesJsonAdapter(moshi: Moshi) : JsonAdapter<Scopes>() {

    /**
     * The index of each name here is what selectName returns, so the order must match the 0 and 1
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("botScopes", "userScopes")

    /**
     * The single adapter serves both properties; "botScopes" is only the field name passed to
     * Moshi, not a restriction.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "botScopes")

    override fun fromJson(reader: JsonReader): Scopes {
        reader.beginObject()
        var botScopes: List<String>? = null
        var userScopes: List<String>? = null
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and that key and its value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull, which is reported
                // separately from a key that never appears.
                0 -> botScopes = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("botScopes", "botScopes", reader)
                1 -> userScopes = stringListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userScopes", "userScopes", reader)
            }
        }
        reader.endObject()
        // This runs after endObject, so a repeated key keeps its last value and only a key that
        // never appeared throws missingProperty.
        return Scopes(
            botScopes = botScopes ?: throw Util.missingProperty("botScopes", "botScopes", reader),
            userScopes = userScopes ?: throw Util.missingProperty("userScopes", "userScopes", reader),
        )
    }

    /**
     * A null value throws instead of writing JSON null, so callers that need nulls must use the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: Scopes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("botScopes")
        stringListAdapter.toJson(writer, value_.botScopes)
        writer.name("userScopes")
        stringListAdapter.toJson(writer, value_.userScopes)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Scopes").append(')')
    }
}
