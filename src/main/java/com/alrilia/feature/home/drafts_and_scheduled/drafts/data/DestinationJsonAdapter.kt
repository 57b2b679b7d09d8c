/*
 * Converts Destination to and from a JSON object through Moshi. Reading walks the object's names
 * against a fixed options table and hands each value to a per-field adapter fetched from the Moshi
 * instance at construction. It builds the Destination only after the object closes. Writing emits
 * both fields in a fixed order with the same two adapters, which both directions share.
 */
package com.alrilia.feature.home.drafts_and_scheduled.drafts.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DestinationJsonAdapter(moshi: Moshi) : JsonAdapter<Destination>() {

    /**
     * selectName returns an index into this list, so 0 is channelId and 1 is users; the order must
     * match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "users")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "channelId"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java,
        String::class.java
    ),
        emptySet(),
        "users"
    )

    override fun fromJson(reader: JsonReader): Destination {
        var channelId: String? = null
        var users: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelId = stringAdapter.fromJson(reader)

                // An explicit JSON null for users fails here, while a users key that never appears
                // is caught only after the loop, by missingProperty.
                1 -> users = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "users",
                        "users",
                        reader
                    )

                -1 -> {
                    // For an unknown key, index -1, both name and value are consumed so the reader
                    // stays aligned; in {"x":[1,2],"users":[]} the whole array under x is skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Destination(
            channelId = channelId,
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )
    }

    @Suppress("RestrictedApi")
    override fun toJson(writer: JsonWriter, value_: Destination?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("users")
        listOfStringAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

    /**
     * The initial capacity 33 is the label's length: 21 characters of prefix, 11 for Destination
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Destination").append(')')
    }
}
