/*
 * An event saying that the listed users left a channel. Applying it wraps both values in
 * UserLeftChannelUseCase.Params and passes them to the handler's userLeftChannelUseCase, ignoring
 * the result.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UserLeftChannelUseCase
import usecase.invokeIgnoringResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLeftChannel(
    val channelId: String,
    val userIds: List<String>
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        with(eventParser) {
            val params = UserLeftChannelUseCase.Params(
                channelId = channelId,
                userIds = userIds
            )
            userLeftChannelUseCase.invokeIgnoringResult(params)
        }
    }

    /**
     * Uses the same two fields that data-class equality compares, so equal events hash alike. For
     * example, a userIds hash of 2 and a channelId hash of 5 give 2*31+5 = 67.
     */
    override fun hashCode(): Int = userIds.hashCode() * 31 + channelId.hashCode()

    override fun toString(): String = "UserLeftChannel(uIds=$userIds, cId=$channelId)"
}
