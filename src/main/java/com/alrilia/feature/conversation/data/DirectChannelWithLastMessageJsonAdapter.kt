/*
 * Reads and writes DirectChannelWithLastMessage as a JSON object with two required members,
 * channel and lastMessage. Each member is handed to the Channel or Message adapter obtained from
 * the Moshi instance in the constructor. fromJson collects values into local nullables inside a
 * loop and builds the object only after endObject, so key order in the input does not matter.
 */
package com.alrilia.feature.conversation.data

import com.alrilia.feature.channel.data.Channel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DirectChannelWithLastMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DirectChannelWithLastMessage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("channel", "lastMessage")
    private val channelAdapter: JsonAdapter<Channel> = moshi.adapter(Channel::class.java, emptySet(), "channel")
    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(), "lastMessage")

    override fun fromJson(reader: JsonReader): DirectChannelWithLastMessage {
        reader.beginObject()
        var channel: Channel? = null
        var lastMessage: Message? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once with the field's name; an absent key is
                // caught later by missingProperty.
                0 -> channel = channelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel", "channel", reader)
                1 -> lastMessage = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastMessage", "lastMessage", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws only after the whole object is consumed; for example, an object
        // with only channel fails on lastMessage.
        return DirectChannelWithLastMessage(
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            lastMessage = lastMessage ?: throw Util.missingProperty("lastMessage", "lastMessage", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DirectChannelWithLastMessage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, channel first.
        writer.beginObject()
        writer.name("channel")
        channelAdapter.toJson(writer, value.channel)
        writer.name("lastMessage")
        messageAdapter.toJson(writer, value.lastMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DirectChannelWithLastMessage)"
}
