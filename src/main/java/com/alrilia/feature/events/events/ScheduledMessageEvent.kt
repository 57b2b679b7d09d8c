package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.blocks.Block

import com.squareup.moshi.JsonClass

import app.events.usecase.MessageScheduledUseCase

import usecase.invokeIgnoringResult

/**
 * This class does not override equals, so two events with equal fields are still distinct. All
 * fields but bl are non-null, so each other key must be present with a value when parsing.
 */
@JsonClass(generateAdapter = true)
class ScheduledMessageEvent(
    val sAt: Long,
    val smId: String,
    val tx: String,
    val wuId: String,
    val ty: String,
    val cId: String,
    val bl: List<Block>?,
    val f: List<NewFile>
):Event() {
    /**
     * workspaceId comes from the base Event, not from the constructor fields.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        val params =
            MessageScheduledUseCase.Params(
                type = ty,
                scheduledMessageId = smId,
                text = tx,
                author = wuId,
                blocks = bl,
                sendAt = sAt,
                workspaceId = workspaceId,
                channelId = cId,
                files = f
            )
        eventParser.messageScheduledUseCase.invokeIgnoringResult(params)
    }
}
