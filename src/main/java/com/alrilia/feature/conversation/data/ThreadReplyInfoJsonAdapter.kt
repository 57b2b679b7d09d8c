/*
 * Converts ThreadReplyInfo to and from a JSON object with Moshi. One String adapter serves rootId
 * and rootText, and a Boolean adapter serves replySentToChannel. fromJson accepts keys in any
 * order and skips unknown ones. It throws if any of the three fields is absent or null, so every
 * result is fully populated. toJson writes the three keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal class ThreadReplyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ThreadReplyInfo>() {
    /**
     * Indexes 0 to 2 follow this order; the when branches below rely on it.
     */
    val options: JsonReader.Options = JsonReader.Options.of("rootId", "replySentToChannel", "rootText")
    /**
     * Shared by rootId and rootText; the last argument only labels lookup errors.
     */
    val rootIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "rootId")
    val replySentToChannelAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "replySentToChannel")
    override fun fromJson(reader: JsonReader): ThreadReplyInfo {
        reader.beginObject()
        var rootId: String? = null
        var replySentToChannel: Boolean? = null
        var rootText: String? = null
        while (reader.hasNext()) {
            // Unknown keys give -1, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unmatched name is left unread, so both the name and its value are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    rootId = rootIdAdapter.fromJson(reader)
                    // A JSON null fails immediately with the reader's path rather than being
                    // reported as missing.
                    if (rootId == null) {
                        throw Util.unexpectedNull("rootId", "rootId", reader)
                    }
                }

                1 -> {
                    // An explicit null for replySentToChannel is rejected here like the string
                    // fields.
                    replySentToChannel = replySentToChannelAdapter.fromJson(reader)
                    if (replySentToChannel == null) {
                        throw Util.unexpectedNull(
                            "replySentToChannel", "replySentToChannel", reader
                        )
                    }
                }

                2 -> {
                    // rootText reads through rootIdAdapter, since both fields are plain strings.
                    rootText = rootIdAdapter.fromJson(reader)
                    if (rootText == null) {
                        throw Util.unexpectedNull("rootText", "rootText", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"rootId":"r","rootText":"t"}, replySentToChannel is still null, so missingProperty
        // throws for it.
        return ThreadReplyInfo(
            rootId = rootId ?: throw Util.missingProperty("rootId", "rootId", reader),
            replySentToChannel = replySentToChannel ?: throw Util.missingProperty(
                "replySentToChannel", "replySentToChannel", reader
            ),
            rootText = rootText ?: throw Util.missingProperty("rootText", "rootText", reader)
        )
    }

    /**
     * Every written field is non-null, so the output always holds all three keys.
     */
    override fun toJson(writer: JsonWriter, value_: ThreadReplyInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rootId")
        rootIdAdapter.toJson(writer, value_.rootId)
        writer.name("replySentToChannel")
        replySentToChannelAdapter.toJson(writer, value_.replySentToChannel)
        writer.name("rootText")
        rootIdAdapter.toJson(writer, value_.rootText)
        writer.endObject()
    }

    /**
     * Capacity 37 is the length of GeneratedJsonAdapter(ThreadReplyInfo): 20 + 1 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter").append('(').append("ThreadReplyInfo").append(')')
    }
}
