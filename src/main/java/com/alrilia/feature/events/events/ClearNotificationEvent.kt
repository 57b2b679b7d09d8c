/*
 * Realtime event that clears the notification for one channel, or for one thread within it, and
 * then marks it read locally.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import usecase.invokeIgnoringResult
import notifications.MarkLocallyAsReadUseCase

@JsonClass(generateAdapter = true)
class ClearNotificationEvent(
    val lastModified: Long,
    val channelId: String,
    val threadId: String?
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val tId = threadId
        // a non-empty thread id takes precedence over the channel id
        val channelOrThreadId = tId.takeIf { it?.isNotEmpty() == true } ?: channelId
        // With a threadId of "" or null, this updates the notification keyed by channelId; with
        // "t1", it is keyed by t1.
        eventParser.notificationsManager.launchNotificationUpdate(lastModified, channelOrThreadId)
        // An empty threadId is passed as null, so the use case receives either a real thread id or
        // none, alongside the channel id and timestamp.
        eventParser.markLocallyAsReadUseCase.invokeIgnoringResult(
            MarkLocallyAsReadUseCase.Params(
                workspaceId,
                channelId,
                tId?.takeIf { it.isNotEmpty() },
                lastModified
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClearNotificationEvent) {
            return false
        }
        if (lastModified != other.lastModified) {
            return false
        }
        if (channelId != other.channelId) {
            return false
        }
        if (threadId != other.threadId) {
            return false
        }
        return true
    }

    /**
     * Folds lastModified, channelId and threadId by multiplying by 31, using 0 for a null
     * threadId, to match the three fields equals compares.
     */
    override fun hashCode(): Int {
        val result = (lastModified.hashCode() * 31 + channelId.hashCode()) * 31
        return result + (threadId?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "ClearNotificationEvent(lm=$lastModified, cId=$channelId, trId=$threadId)"
}
