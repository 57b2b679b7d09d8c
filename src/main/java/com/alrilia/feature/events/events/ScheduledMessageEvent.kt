package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block

import com.squareup.moshi.JsonClass

import app.events.usecase.MessageScheduledUseCase

import usecase.runIgnoringResult

/**
 * This class does not override equals, so two events with equal fields are still distinct. All
 * fields are non-null, so each key must be present with a value when parsing.
 */
@JsonClass(generateAdapter = true)
class ScheduledMessageEvent(

    val scheduledAt : Long,
    val channelId: String,
    val userId: String,
    val threadTs: String,
    val text: String,
    val messageId: String,
    val blocks: List<Block>,
    val files: List<NewFile>
):Event() {
    /**
     * workspaceId comes from the base Event, not from the constructor fields.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        val params =
            MessageScheduledUseCase.MessageScheduledParams(
                text = text,
                channelId = channelId,
                userId = userId,
                threadTs = threadTs,
                blocks = blocks,
                scheduledAt = scheduledAt,
                workspaceId = workspaceId,
                messageId = messageId,
                files = files
            )
        eventParser.messageScheduledUseCase.runIgnoringResult(params)
    }
}
