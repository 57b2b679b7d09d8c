/*
 * Reads and writes the single-key object that wraps a list of scheduled messages. fromJson looks
 * only for scheduledMessages, passes its array to a list adapter that decodes each element as a
 * ScheduledMessage, and skips every other key. toJson writes the list back under the same key.
 */
package com.alrilia.feature.home.drafts_and_scheduled.scheduled.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduledMessagesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ScheduledMessagesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("scheduledMessages")

    private val scheduledMessagesAdapter: JsonAdapter<List<ScheduledMessage>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ScheduledMessage::class.java),
        emptySet(),
        "scheduledMessages"
    )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ScheduledMessagesResponse {
        reader.beginObject()
        var scheduledMessages: List<ScheduledMessage>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for the list fails here at once, while an empty array is
                    // accepted and gives an empty list.
                    scheduledMessages = this.scheduledMessagesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scheduledMessages", "scheduledMessages", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, missingProperty is thrown after the object closes, so {}
        // fails while {"scheduledMessages": []} succeeds.
        return ScheduledMessagesResponse(
            scheduledMessages =
            scheduledMessages ?: throw Util.missingProperty("scheduledMessages", "scheduledMessages", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScheduledMessagesResponse?) {
        // A null response is refused rather than written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scheduledMessages")
        scheduledMessagesAdapter.toJson(writer, value_.scheduledMessages)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScheduledMessagesResponse)"
}
