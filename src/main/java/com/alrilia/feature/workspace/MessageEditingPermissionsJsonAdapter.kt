/*
 * Converts MessageEditingPermissions to and from a two-key JSON object. canEditMessage goes to
 * Moshi's ReminderDelay adapter and canDeleteMessage to its PostingPolicyBasic adapter. Reading
 * collects both values into locals and accepts any key order and extra keys. Both keys must be
 * present and non-null before the object is built.
 */
package com.alrilia.feature.workspace

import app.workspace.PostingPolicyBasic
import app.workspace.ReminderDelay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MessageEditingPermissionsJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEditingPermissions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("canEditMessage", "canDeleteMessage")

    /**
     * Each field gets its own adapter because the two values have different types. Both adapters
     * are looked up once and reused for every call.
     */
    private val canEditMessageAdapter: JsonAdapter<ReminderDelay> = moshi.adapter(ReminderDelay::class.java, emptySet(), "canEditMessage")
    private val canDeleteMessageAdapter: JsonAdapter<PostingPolicyBasic> = moshi.adapter(PostingPolicyBasic::class.java, emptySet(), "canDeleteMessage")

    override fun fromJson(reader: JsonReader): MessageEditingPermissions {
        var canEditMessage: ReminderDelay? = null
        var canDeleteMessage: PostingPolicyBasic? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch 0 is canEditMessage and branch 1 is canDeleteMessage, matching options. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    canEditMessage = canEditMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canEditMessage",
                        "canEditMessage",
                        reader,
                    )
                }

                1 -> {
                    canDeleteMessage = canDeleteMessageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "canDeleteMessage",
                        "canDeleteMessage",
                        reader,
                    )
                }

                -1 -> {
                    // Unknown keys are skipped with their values so that the loop stays aligned on
                    // key names.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"canDeleteMessage":…} alone is read without error, but it throws
        // missingProperty for canEditMessage here.
        return MessageEditingPermissions(
            canEditMessage = canEditMessage ?: throw Util.missingProperty("canEditMessage", "canEditMessage", reader),
            canDeleteMessage = canDeleteMessage ?: throw Util.missingProperty("canDeleteMessage", "canDeleteMessage", reader),
        )
    }

    /**
     * Rejects a null value. It always writes canEditMessage first, then canDeleteMessage.
     */
    override fun toJson(writer: JsonWriter, value_: MessageEditingPermissions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canEditMessage")
        canEditMessageAdapter.toJson(writer, value_.canEditMessage)
        writer.name("canDeleteMessage")
        canDeleteMessageAdapter.toJson(writer, value_.canDeleteMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MessageEditingPermissions)"
}
