/*
 * Converts SlashCommand to and from a JSON object with Moshi. One String adapter handles the
 * optional command, url and description, and another handles the required usageHint. fromJson
 * fills local variables in any key order and skips unknown keys. It throws only when usageHint is
 * absent or null. toJson writes all four keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class SlashCommandJsonAdapter(moshi: Moshi) : JsonAdapter<SlashCommand>() {
    /**
     * Indexes 0 to 3 follow this order; the when branches below depend on it.
     */
    val options: JsonReader.Options = JsonReader.Options.of("command", "url", "description", "usageHint")
    /**
     * Shared by command, url and description, which may all be null.
     */
    val commandAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "command")
    val usageHintAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "usageHint")
    override fun fromJson(reader: JsonReader): SlashCommand {
        reader.beginObject()
        var command: String? = null
        var url: String? = null
        var description: String? = null
        var usageHint: String? = null
        while (reader.hasNext()) {
            // Returns -1 for a key not listed, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is not consumed by selectName, so the name and its value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                // Optional fields keep a JSON null as null.
                0 -> command = commandAdapter.fromJson(reader)
                1 -> url = commandAdapter.fromJson(reader)
                2 -> description = commandAdapter.fromJson(reader)
                3 -> {
                    usageHint = usageHintAdapter.fromJson(reader)
                    // usageHint must be a string; an explicit null fails here with the reader's
                    // path.
                    if (usageHint == null) {
                        throw Util.unexpectedNull("usageHint", "usageHint", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"command":"/a"}, usageHint was never read, so missingProperty throws.
        return SlashCommand(
            command = command,
            url = url,
            description = description,
            usageHint = usageHint ?: throw Util.missingProperty("usageHint", "usageHint", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SlashCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        commandAdapter.toJson(writer, value_.command)
        writer.name("url")
        commandAdapter.toJson(writer, value_.url)
        writer.name("description")
        commandAdapter.toJson(writer, value_.description)
        writer.name("usageHint")
        usageHintAdapter.toJson(writer, value_.usageHint)
        writer.endObject()
    }

    /**
     * Capacity 34 is the length of GeneratedJsonAdapter(SlashCommand): 20 + 1 + 12 + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter").append('(').append("SlashCommand").append(')')
    }
}
