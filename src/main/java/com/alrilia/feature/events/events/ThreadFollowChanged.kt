/*
 * Carries a thread follow change from the realtime stream; apply passes the message id and the
 * follow flag to the follow use case and ignores its result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.events.usecase.MarkThreadAsFollowingUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class ThreadFollowChanged(
    val userId: String?,
    val channelId: String?,
    val messageId: String,
    val following: Boolean,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val params = MarkThreadAsFollowingUseCase.Params(
            messageId = messageId,
            isFollowing = following,
        )
        eventParser.markThreadAsFollowingUseCase.invokeIgnoringResult(params)
    }
}
