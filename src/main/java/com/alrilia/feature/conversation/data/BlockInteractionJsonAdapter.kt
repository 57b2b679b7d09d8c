/*
 * Converts BlockInteraction to and from a JSON object using Moshi. Reading matches each key
 * against a fixed name table and decodes its value with a per-type adapter held by this instance.
 * The object is built only after the whole JSON object is consumed, and reading fails if a
 * required field is null or absent. Writing emits the six keys in a fixed order.
 */
package com.alrilia.feature.conversation.data

import app.richtext.ActionElementType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BlockInteractionJsonAdapter(moshi: Moshi) : JsonAdapter<BlockInteraction>() {
    /**
     * The index order here must match the branches in fromJson, because selectName returns the
     * position of a matched key (for example, "onAction" gives 3) or -1 for an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceType", "sourceId", "actionType", "onAction", "channelId", "payload")

    private val sourceTypeAdapter: JsonAdapter<SourceType> = moshi.adapter(SourceType::class.java, emptySet(), "sourceType")

    /**
     * This adapter is shared by sourceId, onAction and payload, and fromJson rejects a JSON null
     * read through it instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sourceId")

    private val actionTypeAdapter: JsonAdapter<ActionElementType> = moshi.adapter(ActionElementType::class.java, emptySet(), "actionType")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channelId")

    override fun toString() = "GeneratedJsonAdapter(BlockInteraction)"

    override fun fromJson(reader: JsonReader): BlockInteraction {
        var sourceType: SourceType? = null
        var sourceId: String? = null
        var actionType: ActionElementType? = null
        var onAction: String? = null
        var channelId: String? = null
        var payload: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceType = sourceTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType", "sourceType", reader)

                1 -> sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId", reader)

                2 -> actionType = actionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType", "actionType", reader)

                3 -> onAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onAction", "onAction", reader)

                // channelId is the only field that accepts a JSON null, and it also stays null
                // when its key is absent.
                4 -> channelId = stringNullableAdapter.fromJson(reader)

                5 -> payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)

                -1 -> {
                    // An unknown key is dropped together with its value, so an extra field is
                    // ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the loop, so a missing key fails with
        // missingProperty while an explicit null has already failed with unexpectedNull. A
        // repeated key keeps its last value.
        return BlockInteraction(
            sourceType = sourceType ?: throw Util.missingProperty("sourceType", "sourceType", reader),
            sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
            actionType = actionType ?: throw Util.missingProperty("actionType", "actionType", reader),
            onAction = onAction ?: throw Util.missingProperty("onAction", "onAction", reader),
            channelId = channelId,
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BlockInteraction?) {
        if (value == null) {
            // A null value cannot be written directly, so a caller that wants null output must use
            // the nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sourceType")
        sourceTypeAdapter.toJson(writer, value.sourceType)

        writer.name("sourceId")
        stringAdapter.toJson(writer, value.sourceId)

        writer.name("actionType")
        actionTypeAdapter.toJson(writer, value.actionType)

        writer.name("onAction")
        stringAdapter.toJson(writer, value.onAction)

        writer.name("channelId")
        stringNullableAdapter.toJson(writer, value.channelId)

        writer.name("payload")
        stringAdapter.toJson(writer, value.payload)
        writer.endObject()
    }
}
