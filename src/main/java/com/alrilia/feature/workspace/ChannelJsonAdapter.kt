/*
 * Converts Channel to and from a JSON object with four keys. fromJson stores each recognised key
 * in a local nullable variable and skips unknown keys. It then builds the Channel and throws for
 * any required key that is missing. Nested values go through adapters obtained from the Moshi
 * instance in the constructor, so UnreadCounts and the string list are handled by whatever
 * adapters that instance resolves.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChannelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Channel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "unreadCounts", "unreadThreadRootIds", "isMuted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelId")
    private val unreadCountsAdapter: JsonAdapter<UnreadCounts> = moshi.adapter(UnreadCounts::class.java, emptySet(), "unreadCounts")
    /**
     * A parameterized List<String> type is needed because List::class.java alone would lose the
     * element type.
     */
    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "unreadThreadRootIds")
    /**
     * javaObjectType asks for the boxed Boolean, so this adapter can return null for a JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isMuted")

    override fun toString() = buildString(29) { append("GeneratedJsonAdapter(").append("Channel").append(')') }

    override fun fromJson(reader: JsonReader): Channel {
        var channelId: String? = null
        var unreadCounts: UnreadCounts? = null
        var unreadThreadRootIds: List<String>? = null
        var isMuted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required keys reject an explicit null at once, while an absent key is caught
                    // only after the loop.
                    channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channelId", reader)
                }
                1 -> {
                    unreadCounts =
                        unreadCountsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadCounts", "unreadCounts", reader)
                }
                2 -> {
                    unreadThreadRootIds =
                        listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadThreadRootIds", "unreadThreadRootIds", reader)
                }
                // Unlike the other keys, a null is stored as is, so both {"isMuted":null} and a
                // missing key give isMuted = null.
                3 -> isMuted = booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field that never appeared throws missingProperty. For example,
        // {"channelId":"a","unreadCounts":{}} without unreadThreadRootIds fails on that key.
        return Channel(
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
            unreadCounts = unreadCounts ?: throw Util.missingProperty("unreadCounts", "unreadCounts", reader),
            unreadThreadRootIds = unreadThreadRootIds
                ?: throw Util.missingProperty("unreadThreadRootIds", "unreadThreadRootIds", reader),
            isMuted = isMuted,
        )
    }

    override fun toJson(writer: JsonWriter, value: Channel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("unreadCounts")
        unreadCountsAdapter.toJson(writer, value.unreadCounts)
        writer.name("unreadThreadRootIds")
        listAdapter.toJson(writer, value.unreadThreadRootIds)
        // isMuted is written even when null; whether the key then appears depends on the writer's
        // serializeNulls setting.
        writer.name("isMuted")
        booleanAdapter.toJson(writer, value.isMuted)
        writer.endObject()
    }
}
