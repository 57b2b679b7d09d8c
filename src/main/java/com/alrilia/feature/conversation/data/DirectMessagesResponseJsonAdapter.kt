/*
 * Converts DirectMessagesResponse to and from JSON with Moshi, reading each field through a nested
 * adapter taken from the Moshi instance at construction. The options table fixes the index that
 * selectName returns for each key, and the when branches in fromJson depend on that order. Both
 * fields are required on read, and toJson writes them in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DirectMessagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DirectMessagesResponse>() {
    /**
     * Index 0 is directChannels and 1 is hasMore; reordering these keys without the when branches
     * would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("directChannels", "hasMore")

    private val directChannelsAdapter: JsonAdapter<List<DirectChannelWithLastMessage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            DirectChannelWithLastMessage::class.java), kotlin.collections.emptySet(),
            "directChannels")

    private val hasMoreAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "hasMore")

    /**
     * The 44 is the exact output length: 21 characters of prefix, 22 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString (44) {
            append("GeneratedJsonAdapter(").append("DirectMessagesResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): DirectMessagesResponse {
        var directChannels: List<DirectChannelWithLastMessage>? = null
        var hasMore: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while an explicit JSON null throws
                // here rather than reaching the missing-property check.
                0 -> directChannels = directChannelsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("directChannels", "directChannels", reader)
                1 -> hasMore = hasMoreAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hasMore", "hasMore", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves its local null, so JSON holding only directChannels fails here on
        // hasMore.
        return DirectMessagesResponse(
            directChannels = directChannels ?: throw
            Util.missingProperty("directChannels", "directChannels", reader),
            hasMore = hasMore ?: throw
            Util.missingProperty("hasMore", "hasMore", reader)
        )
    }

    override fun toJson(out: JsonWriter, value: DirectMessagesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        out.beginObject()
        out.name("directChannels")
        directChannelsAdapter.toJson(out, value.directChannels)
        out.name("hasMore")
        hasMoreAdapter.toJson(out, value.hasMore)
        out.endObject()
    }
}
