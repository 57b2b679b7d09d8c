/*
 * Carries link previews for one message in a channel and, when applied, hands the whole event to
 * the handler's link-preview use case, discarding its result.
 */
package com.alrilia.feature.events.events

import com.alrilia.feature.conversation.data.LinkPreview

import usecase.invokeIgnoringResult

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinkPreviewEvent(
    val cId: String,
    val mId: String,
    val type: String,
    val trId: String,
    val linkPreviews: List<LinkPreview>,
) : Event() {
    override fun apply(
        eventParser: RealtimeEventHandler,
        source: EventSource,
    ) {
        eventParser.linkPreviewFilesUseCase.invokeIgnoringResult(this)
    }
}
