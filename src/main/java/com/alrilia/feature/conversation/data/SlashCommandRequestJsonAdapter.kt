/*
 * Converts SlashCommandRequest to and from a JSON object with Moshi. slashCommand, text and
 * channel are required non-null strings read through one shared adapter. threadRootId uses an
 * adapter typed as nullable and may be absent or null. fromJson fills local variables in any key
 * order, skips unknown keys, and checks the required fields after the object closes. toJson writes
 * all four keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class SlashCommandRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SlashCommandRequest>() {
    /**
     * Indexes 0 to 3 follow this order and must match the when branches in fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("slashCommand", "text", "channel", "threadRootId")
    /**
     * Shared by slashCommand, text and channel.
     */
    val slashCommandAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "slashCommand")
    /**
     * Typed String? so that a null, whether from JSON or from the value's threadRootId, needs no
     * check.
     */
    val threadRootIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "threadRootId")

    /**
     * Returns fixed text matching the form the other adapters build with buildString.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SlashCommandRequest)"
    override fun fromJson(reader: JsonReader): SlashCommandRequest {
        // Declared before beginObject because nothing reads them until the loop; null means the
        // key has not been seen.
        var slashCommand: String? = null
        var text: String? = null
        var channel: String? = null
        var threadRootId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    slashCommand = slashCommandAdapter.fromJson(reader)
                    // A present JSON null fails here rather than at the missing-property check
                    // below, so the error tells a null value apart from an absent key.
                    if (slashCommand == null) {
                        throw Util.unexpectedNull(
                            "slashCommand",
                            "slashCommand",
                            reader
                        )
                    }
                }

                1 -> {
                    text = slashCommandAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull(
                            "text",
                            "text",
                            reader
                        )
                    }
                }

                2 -> {
                    channel = slashCommandAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull(
                            "channel",
                            "channel",
                            reader
                        )
                    }
                }

                // Stays null if the key is missing or holds a JSON null.
                3 -> threadRootId = threadRootIdAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // For {"slashCommand":"/x","text":""}, channel is missing, so missingProperty throws. An
        // empty text passes, because only null is rejected.
        return SlashCommandRequest(
            slashCommand = slashCommand ?: throw Util.missingProperty(
                "slashCommand",
                "slashCommand",
                reader
            ),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            threadRootId = threadRootId
        )
    }

    /**
     * Writes all four keys. Whether a null threadRootId is emitted or dropped depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: SlashCommandRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slashCommand")
        slashCommandAdapter.toJson(writer, value_.slashCommand)
        writer.name("text")
        slashCommandAdapter.toJson(writer, value_.text)
        writer.name("channel")
        slashCommandAdapter.toJson(writer, value_.channel)
        writer.name("threadRootId")
        threadRootIdAdapter.toJson(writer, value_.threadRootId)
        writer.endObject()
    }
}
