/*
 * Realtime event carrying a draft's full content; applying it builds a DraftMessage from its
 * fields plus the inherited workspace id, and passes it with the new files to the create-or-update
 * draft use case.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import com.alrilia.feature.parser.RawJson

import app.events.usecase.CreateOrUpdateDraftMessageUseCase
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.Destination
import com.alrilia.feature.home.drafts_and_scheduled.drafts.data.DraftMessage
import org.threeten.bp.Instant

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

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // A missing lastUpdated falls back to the current time in epoch millis and a missing
        // asChannel to false; the seventh DraftMessage argument is always null here.
        eventParser.draftMessageUseCase.invokeIgnoringResult(
            CreateOrUpdateDraftMessageUseCase.Params(
                DraftMessage(
                    draftId, workspaceId, author, text, blocksJson, fileIds, null,
                    lastUpdated ?: Instant.now().toEpochMilli(), Destination(channelId, userIds),
                    threadId, asChannel ?: false
                ),
                files
            )
        )
    }
}
