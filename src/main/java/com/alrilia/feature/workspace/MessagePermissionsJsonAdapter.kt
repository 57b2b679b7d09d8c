/*
 * Converts MessagePermissions to and from a JSON object with the keys useChannelAndHereInChannels
 * and showWarningWhenUsingTags. Each value is delegated to the adapter Moshi provides for
 * PostingPolicyFull or PromptFrequency. fromJson collects the values in any order, skips unknown
 * keys, and throws if either value is null or absent. toJson writes both keys in options order.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyFull
import app.workspace.PromptFrequency
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessagePermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<MessagePermissions>() {
    /**
     * selectName returns positions in this list, so the 0 and 1 branches in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("useChannelAndHereInChannels", "showWarningWhenUsingTags")

    /**
     * Both adapters are resolved once when this adapter is constructed, so a type Moshi cannot
     * handle fails at construction rather than at the first read.
     */
    private val useChannelAndHereInChannelsAdapter: JsonAdapter<PostingPolicyFull> = moshi.adapter(PostingPolicyFull::class.java, emptySet(), "useChannelAndHereInChannels")
    private val showWarningWhenUsingTagsAdapter: JsonAdapter<PromptFrequency> = moshi.adapter(PromptFrequency::class.java, emptySet(), "showWarningWhenUsingTags")

    override fun fromJson(reader: JsonReader): MessagePermissions {
        var useChannelAndHereInChannels: PostingPolicyFull? = null
        var showWarningWhenUsingTags: PromptFrequency? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"showWarningWhenUsingTags":…,"useChannelAndHereInChannels":…} gives index
            // 1 and then index 0, and both locals end up filled.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws unexpectedNull at once, naming the key.
                    useChannelAndHereInChannels = useChannelAndHereInChannelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "useChannelAndHereInChannels",
                        "useChannelAndHereInChannels",
                        reader,
                    )
                }

                1 -> {
                    showWarningWhenUsingTags = showWarningWhenUsingTagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showWarningWhenUsingTags",
                        "showWarningWhenUsingTags",
                        reader,
                    )
                }

                -1 -> {
                    // Unrecognised keys are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so an absent key is reported with missingProperty only once the
        // whole object has been read.
        return MessagePermissions(
            useChannelAndHereInChannels = useChannelAndHereInChannels ?: throw Util.missingProperty("useChannelAndHereInChannels", "useChannelAndHereInChannels", reader),
            showWarningWhenUsingTags = showWarningWhenUsingTags ?: throw Util.missingProperty("showWarningWhenUsingTags", "showWarningWhenUsingTags", reader),
        )
    }

    /**
     * A null value throws instead of being written as JSON null. Callers that need null should
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: MessagePermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("useChannelAndHereInChannels")
        useChannelAndHereInChannelsAdapter.toJson(writer, value_.useChannelAndHereInChannels)
        writer.name("showWarningWhenUsingTags")
        showWarningWhenUsingTagsAdapter.toJson(writer, value_.showWarningWhenUsingTags)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessagePermissions)"
}
