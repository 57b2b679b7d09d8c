/*
 * Holds the in-call notification state as mutable flows and derives three views from it: the list
 * of transient notifications to show, an unread message count, and the users behind active
 * external join requests. Callers write events into the mutable flows. A coroutine on the IO
 * dispatcher flips refreshCounter every 500 ms, and because the derived flows combine that
 * counter, their time-based filters run again even when no event changes. The notifications flow
 * is shared through stateIn in the class's own scope and starts on its first collector with an
 * empty list.
 */
package app.di.factories2

import app.calls.scope.DateTimeUtils

import callui.ExternalParticipantRequestUI
import callui.InCallMessageUI
import callui.NotificationItem
import callui.ParticipantEvent
import callui.RaisedHandUI
import callui.RecordingEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.flow.SharingStarted

import kotlinx.coroutines.SupervisorJob

class TempNotificationsManager {
    /**
     * SupervisorJob keeps a failure in one child coroutine, such as the ticker or the stateIn
     * sharing coroutine, from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * This is a plain var, not a flow, so a new value only takes effect when the next emission
     * recomputes notifications, at the latest on the next tick.
     */
    var currentUserId = ""

    val refreshCounter: MutableStateFlow<Int> = MutableStateFlow(0)

    // Toggles the counter every half second so that expired notifications are dropped.
    val cleanupJob = scope.launch {
        while (isActive) {
            // The counter alternates between 0 and 1 rather than counting up, so it never grows.
            // Each write still differs from the current value, which matters because a StateFlow
            // ignores writes equal to the value it already holds and would not emit.
            refreshCounter.update { counter -> if (counter >= 1) 0 else 1 }
            delay(500)
        }
    }

    init {
        cleanupJob.start()
    }

    val tempMessages : MutableStateFlow<List<InCallMessageUI>> = MutableStateFlow(emptyList())
    val raisedHand : MutableStateFlow<RaisedHandUI?> = MutableStateFlow(null)
    val participantEvent : MutableStateFlow<ParticipantEvent?> = MutableStateFlow(null)
    val recordingEvent : MutableStateFlow<RecordingEvent?> = MutableStateFlow(null)
    val externalParticipants: MutableStateFlow<List<ExternalParticipantRequestUI>> = MutableStateFlow(emptyList())
    /**
     * This is a cold flow that is recomputed on every tick, so requests whose isActive() turns
     * false drop out without any write to externalParticipants. Requests with a null
     * externalParticipant are skipped by mapNotNull.
     */
    val externalParticipantUsers = combine(refreshCounter, externalParticipants) { _, externalParticipantRequests ->
            externalParticipantRequests.filter { it.isActive() }
                .mapNotNull { it.externalParticipant }
        }

    val lastReadTime: MutableStateFlow<Long> = MutableStateFlow(0L)

    /**
     * Counts messages strictly newer than lastReadTime, whatever their sender or expiry; for
     * example, timestamps 100, 200 and 300 with lastReadTime 200 give 1. It does not combine the
     * ticker, so it changes only when tempMessages or lastReadTime change.
     */
    val unreadMessageCount: Flow<Int> = combine(tempMessages, lastReadTime) { state, lastRead ->
        state.count { it.timestamp > lastRead }
    }

    /**
     * The six-flow combine has no typed overload, so the values arrive as an array of Any? and are
     * cast by position. The indices used below must follow the order in which the flows are
     * passed.
     */
    @Suppress("UNCHECKED_CAST")
    val notifications: StateFlow<List<NotificationItem>> =
        combine<Any?, List<NotificationItem>>(
            refreshCounter,
            raisedHand,
            participantEvent,
            tempMessages,
            recordingEvent,
            externalParticipants) { values ->
                values[0] as Int
                // The tick value itself is unused. Its emission makes every expiry check below run
                // again against the current time from DateTimeUtils.currentEpochMillis().
                val raisedHand = values[1] as RaisedHandUI?
                val participantEvent = values[2] as ParticipantEvent?
                val tempMessages = values[3] as List<InCallMessageUI>
                val recordingEvent = values[4] as RecordingEvent?
                val externalParticipantRequests = values[5] as List<ExternalParticipantRequestUI>
                    // Items are added in a fixed order: participant event, raised hand, recording
                    // event, at most one external request, then at most two messages.
                    buildList<NotificationItem> {
                        // A single event stays while its age is at most expiryPeriod. With
                        // timestamp 1000 and expiryPeriod 5000 it is kept at time 6000 and dropped
                        // at 6001, so with the 500 ms tick it disappears within about half a
                        // second of expiring.
                        participantEvent
                            ?.takeIf { DateTimeUtils.currentEpochMillis() - it.timestamp <= it.expiryPeriod }
                            ?.let(this::add)

                        raisedHand
                            ?.takeIf { DateTimeUtils.currentEpochMillis() - it.timestamp <= it.expiryPeriod }
                            ?.let(this::add)

                        recordingEvent
                            ?.takeIf { DateTimeUtils.currentEpochMillis() - it.timestamp <= it.expiryPeriod }
                            ?.let(this::add)

                        // Only the first active, unclosed request is shown.
                        // numberOfExternalParticipants is the size of the whole unfiltered list.
                        // For example, 3 requests with 2 active and unclosed add only the first of
                        // those two, carrying a count of 3.
                        externalParticipantRequests
                            .filter {
                                // A closed request is hidden but stays in the list, so it still
                                // counts toward numberOfExternalParticipants.
                                it.isActive() && !it.isRequestNotificationClosed
                            }
                            .take(1)
                            .map { it.copy(numberOfExternalParticipants = externalParticipantRequests.size) }
                            .let(this::addAll)
                        // Messages sent by currentUserId never appear. At most the first two fresh
                        // messages are shown, with indices 0 and 1. For example, 5 fresh messages
                        // yield the first 2.
                        tempMessages
                            .filter {
                                // Messages use the same age rule as the single events. Each kept
                                // message is then rebuilt with its position as index, carrying
                                // over the original's expiry, timestamp, text and sender.
                                it.messageSender.userId != currentUserId && DateTimeUtils.currentEpochMillis() - it.timestamp <= it.expiryPeriod
                            }
                            .take(2)
                            .mapIndexed { index, message ->
                                InCallMessageUI(
                                    expiryPeriod = message.expiryPeriod,
                                    timestamp = message.timestamp,
                                    index = index,
                                    message = message.message,
                                    messageSender = message.messageSender
                                )
                            }
                            .let(this::addAll)
                    }
            }.stateIn(scope, SharingStarted.Lazily, emptyList())
}
