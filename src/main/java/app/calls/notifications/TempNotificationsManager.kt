/*
 * Builds the list of short-lived call notifications from mutable state flows that callers write
 * into, and drops entries whose expiry period has passed. A background loop toggles cleanupFlag
 * every half second, and cleanupFlag feeds each combine, so expiry is checked again on each tick
 * even when no source changes. The notifications list is shared as a StateFlow that starts with
 * its first collector and then keeps running in scope.
 */
package app.calls.notifications

import app.call.ui.CallUiItem
import app.call.ui.ExternalParticipantRequestUI
import app.call.ui.InCallMessageUI
import app.call.ui.ParticipantEventUI
import app.call.ui.RaisedHandUI
import app.call.ui.RecordingEventUI
import app.calls.scope.DateTimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TempNotificationsManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    var conversationId = ""
    val cleanupFlag = MutableStateFlow(0)
    private val cleanupJob = scope.launch {
        // Flip the flag every half second so expired notifications get filtered out.
        while (isActive) {
            // The value has to change on each tick, because a StateFlow ignores an assignment
            // equal to its current value and the combines would not run again.
            cleanupFlag.update { if (it < 1) 1 else 0 }
            delay(500)
        }
    }

    init {
        cleanupJob.start()
    }

    val handRaises = MutableStateFlow<List<InCallMessageUI>>(emptyList())
    val userState = MutableStateFlow<RaisedHandUI?>(null)
    val participantEvent = MutableStateFlow<ParticipantEventUI?>(null)
    val messages = MutableStateFlow<List<ExternalParticipantRequestUI>>(listOf())
    val recordingEvent = MutableStateFlow<RecordingEventUI?>(null)
    val externalParticipantsData = combine(cleanupFlag, messages) { _, externalParticipantRequests ->
        externalParticipantRequests
            .filter { it.isPending() }
            .mapNotNull { it.externalParticipant }
    }
    val lastReadTime = MutableStateFlow(0L)
    /**
     * This yields a count, not a flag: the number of hand-raise entries whose timestamp is later
     * than lastReadTime.
     */
    val hasUnreadMessage = combine(handRaises, lastReadTime) { messages, lastRead ->
        messages.count { it.timestamp > lastRead }
    }

    val notifications: StateFlow<List<CallUiItem>> = combine(
        cleanupFlag, userState, participantEvent, handRaises, recordingEvent, messages
    ) { flags ->
        val res = mutableListOf<CallUiItem>()
        val time = DateTimeUtils.currentEpochMillis()
        val it = flags[2] as ParticipantEventUI?
        val c = conversationId
        val externalParticipantRequest = flags[5] as List<ExternalParticipantRequestUI>
        // An event is kept while time minus its timestamp is at most expiryPeriod. With timestamp
        // 10000 and expiryPeriod 3000 it shows at 13000 and is gone from the first recomputation
        // after that.
        if (it != null && time - it.timestamp <= it.expiryPeriod) {
            res.add(it)
        }

        val state = flags[1] as RaisedHandUI?
        if (state != null && time - state.timestamp <= state.expiryPeriod) {
            res.add(state)
        }

        val recording = flags[4] as RecordingEventUI?
        if (recording != null && time - recording.timestamp <= recording.expiryPeriod) {
            res.add(recording)
        }

        // At most one pending request that is not closed is shown, and its count is set to the
        // size of the whole request list, pending or not.
        val requestNotifications = externalParticipantRequest
            .filter { it.isPending() && !it.isRequestNotificationClosed }
            .take(1)
            .map { request ->
                request.copy(
                    numberOfExternalParticipants = externalParticipantRequest.size
                )
            }
        res.addAll(requestNotifications)

        val messages = flags[3] as List<InCallMessageUI>
        // Up to two unexpired messages whose sender userId differs from conversationId are added,
        // indexed 0 and 1. conversationId is a plain field, so a new value takes effect only from
        // the next emission.
        res.addAll(messages.filter {
            it.messageSender.userId != c &&
                    time - it.timestamp <= it.expiryPeriod
        }.take(2).mapIndexed { index, message ->
            message.copy(index = index)
        })
        res
    }.stateIn(scope, SharingStarted.Lazily, emptyList())

}
