/*
 * Holds one custom emoji change read from the event payload. When handled, it becomes a
 * CustomEmojiUpdate.Received that also carries the base workspaceId, and goes to the parser's
 * customEmojiEvents.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import dispatch.Dispatcher

import updates.CustomEmojiUpdate

@JsonClass(generateAdapter = true)
data class CustomEmojiEvent(
    val type: String,
    val actorId: String,
    val itemId: String,
    val isAdded: Boolean,
    val assignedFor: String,
    val isGlobal: Boolean,
    val customEmojiId: String
) : Event() {

    override fun handle(eventParser: EventParser, source: EventSource) {
        // Argument order matters here: workspaceId sits second and comes from the Event base, not
        // from this class's constructor.
        val event = CustomEmojiUpdate.Received(
            type, workspaceId, customEmojiId,
            itemId, actorId, assignedFor, isAdded, isGlobal
        )
        Dispatcher.dispatch(eventParser.customEmojiEvents, event)
    }

    /**
     * Labels use the JSON keys; base workspaceId and requestId are not printed.
     */
    override fun toString(): String =
        "CustomEmojiEvent(ty=$type, a=$actorId, i=$itemId, isA=$isAdded, aFor=$assignedFor, isG=$isGlobal, ceId=$customEmojiId)"
}
