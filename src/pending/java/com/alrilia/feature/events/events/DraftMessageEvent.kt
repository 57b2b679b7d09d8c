package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import com.alrilia.feature.parser.RawJson

import dispatch.Dispatcher

import time.Timestamps

import updates.DraftMessageUpdate

@JsonClass(generateAdapter = true)
class DraftMessageEvent(
    val type: String,
    val author: String,
    val text: String,
    @RawJson val blocksJson: String?,
    val lastUpdated: Long?,
    val userIds: List<String>,
    val channelId: String?,
    val threadId: String?,
    val asChannel: Boolean?,
    val files: List<NewFile>,
    val fileIds: List<String>,
    val draftId: String
) : Event() {

    override fun handle(eventParser: EventParser, source: EventSource) {
        // A missing lastUpdated falls back to the time of handling and a missing asChannel to
        // false, so the update never carries null for either.
        Dispatcher.dispatch(
            eventParser.draftMessageEvents,
            DraftMessageUpdate.Received(
                draftId, workspaceId, channelId, threadId,
                text, blocksJson, lastUpdated ?: Timestamps.now(),
                userIds, asChannel ?: false, fileIds, files, type
            )
        )
    }
}
