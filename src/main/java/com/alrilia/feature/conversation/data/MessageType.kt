package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MessageType {
    text,
    pending,
    failed,
    joined_channel,
    left_channel,
    updated_description,
    channel_archived_changed,
    channel_convert_to_private,
    channel_renamed,
    removed_an_incoming_webhook,
    enabled_an_incoming_webhook,
    disabled_an_incoming_webhook,
    incoming_webhook,
    posting_permissions_changed,
    call_initiated,
    recurring_scheduled_message_set,
    unknown;

    /**
     * This is true only for incoming_webhook.
     */
    fun isIncomingWebhook() = this in setOf(incoming_webhook)

    /** True for the notice that a recurring scheduled message was set. */
    fun isRecurringMessageSet() = this == recurring_scheduled_message_set

    /**
     * Every value except text, pending and failed counts as a system message, unknown included.
     */
    fun isSystemMessage() = this !in setOf(
        text,
        pending,
        failed
    )

    companion object {
        /**
         * The value whose name is the subtype; unknown for any other or a missing subtype.
         */
        fun fromSubtype(subtype: String?): MessageType = entries.firstOrNull { it.name == subtype } ?: unknown
    }
}
