/*
 * Realtime event that clears notifications for several threads at once, all stamped with one
 * lastModified time.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import usecase.invokeIgnoringResult
import notifications.MarkLocallyAsReadUseCase

@JsonClass(generateAdapter = true)
class ClearNotificationAllThreadsEvent(
    val lastModified: Long,
    val threadIds: String
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // threadIds holds a comma-separated list of thread ids
        val splitThreads = threadIds.split(",").filter { it.isNotEmpty() }
        // Empty pieces are dropped: "a,,b," yields a and b. An empty threadIds yields no
        // iterations, so nothing is marked read or updated.
        for (threadId in splitThreads) {
            // Each thread is marked read locally with no channel id, and then its notification
            // update is launched with the same timestamp.
            eventParser.markLocallyAsReadUseCase.invokeIgnoringResult(
                MarkLocallyAsReadUseCase.Params(workspaceId, null, threadId, lastModified)
            )
            eventParser.notificationsManager.launchNotificationUpdate(lastModified, threadId)
        }
    }

    /**
     * Equality and hash cover only lastModified and threadIds, not the workspace or request ids.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClearNotificationAllThreadsEvent) {
            return false
        }
        if (lastModified != other.lastModified) {
            return false
        }
        if (threadIds != other.threadIds) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = lastModified.hashCode() * 31 + threadIds.hashCode()

    override fun toString(): String =
        "ClearNotificationAllThreadsEvent(lm=$lastModified, trIds=$threadIds)"
}
