/*
 * Reads and writes DynamicMenuOptionsRequest as JSON with Moshi. Only onAction is required:
 * reading throws when it is absent or null, while channelId and query stay null when missing or
 * null. One nullable String adapter serves both channelId and query, and toJson emits the three
 * names in a fixed order.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DynamicMenuOptionsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DynamicMenuOptionsRequest>() {
    /**
     * selectName returns 0, 1 or 2 following this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "onAction",
            "query")

    private val channelIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "channelId")

    private val onActionAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "onAction")

    /**
     * Capacity 47 is 21 for the prefix, 25 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString (47) {
            append("GeneratedJsonAdapter(").append("DynamicMenuOptionsRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): DynamicMenuOptionsRequest {
        var channelId: String? = null
        var onAction: String? = null
        var query: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check, so a JSON null is stored as-is and channelId may stay
                // null.
                0 -> channelId = channelIdAdapter.fromJson(reader)
                1 -> onAction = onActionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onAction", "onAction", reader)
                // query is also a nullable String, so it is read with the channelId adapter.
                2 -> query = channelIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Validation happens only after endObject, so the whole object is consumed before a
        // missing onAction throws.
        reader.endObject()
        return DynamicMenuOptionsRequest(
            channelId = channelId,
            onAction = onAction ?: throw Util.missingProperty("onAction", "onAction",
                    reader),
            query = query
        )
    }

    override fun toJson(out: JsonWriter, value: DynamicMenuOptionsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        out.beginObject()
        out.name("channelId")
        channelIdAdapter.toJson(out, value.channelId)
        out.name("onAction")
        onActionAdapter.toJson(out, value.onAction)
        out.name("query")
        channelIdAdapter.toJson(out, value.query)
        out.endObject()
    }
}
