/*
 * Realtime event that clears the thread notifications of one workspace and then marks all threads
 * as read.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.di.MarkAllThreadsAsReadUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class AllThreadsMarked : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {

        val notificationsManager = eventParser.notificationsManager

        // Only active notifications whose workspaceId equals this event's workspaceId are kept,
        // and those without a threadRootId are dropped.
        val threadNotificationIds =
            notificationsManager.getActiveNotifications()
                .filter { it.workspaceId == workspaceId }
                .mapNotNull { it.threadRootId }

        threadNotificationIds.forEach {
            notificationsManager.launchNotificationUpdate(null, it)
        }

        eventParser.markAllThreadsAsReadUseCase invokeIgnoringResult MarkAllThreadsAsReadUseCase.Params(true)
    }
}
