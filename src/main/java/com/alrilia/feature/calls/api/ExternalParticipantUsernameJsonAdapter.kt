/*
 * Converts ExternalParticipantUsername to and from a JSON object with the single key "username",
 * using a String adapter taken from the Moshi instance passed to the constructor. Reading walks
 * every name in the object, keeps the username it decodes and fails if that value ends up absent
 * or null. Writing emits that one key.
 */
package com.alrilia.feature.calls.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "DEPRECATION", "unused", "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
class ExternalParticipantUsernameJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalParticipantUsername>() {
    /**
     * selectName returns an index into this list, so 0 means "username" and -1 means any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "username")

    override fun fromJson(reader: JsonReader): ExternalParticipantUsername? {
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "username" key overwrites the earlier value, so the last one wins. An
                // explicit JSON null throws here instead of being stored.
                0 ->
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {} or {"other":1} arrives here with username still null, so
        // missingProperty is thrown.
        return ExternalParticipantUsername(
            username = username ?: throw Util.missingProperty("username", "username", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExternalParticipantUsername?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ExternalParticipantUsername").append(')')
    }
}
