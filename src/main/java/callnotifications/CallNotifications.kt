package callnotifications

import callui.ExternalParticipantRequestUI
import callui.ParticipantEvent
import callui.RaisedHandUI

/*
 * The notices the call managers send to the call screen, under the names the call view model
 * sorts them by: messages pile up in a list, a participant's join or leave comes from a sender,
 * a raised hand is switched on and off by its owner, a recording notice replaces the last one,
 * and guests' join requests are kept one per participant.
 */
typealias ListedNotification = callui.InCallMessageUI
typealias SenderNotification = ParticipantEvent
typealias ToggleNotification = RaisedHandUI
typealias SingleNotification = callui.RecordingEvent
typealias ParticipantNotification = ExternalParticipantRequestUI

/*
 * The same notices under the group call screen's names: messages are queued, a participant's join
 * or leave comes from a remote sender, a raised hand is toggled, and only the latest recording
 * notice is kept.
 */
typealias QueuedNotification = callui.InCallMessageUI
typealias RemoteNotification = ParticipantEvent
typealias ToggledNotification = RaisedHandUI
typealias LatestNotification = callui.RecordingEvent

/** The guest request of [this] participant, seen again at [updatedAt] and closed when [isRemoved]. */
fun ExternalParticipantRequestUI.copy(updatedAt: Long, isRemoved: Boolean) =
    copy(timestamp = updatedAt, isRequestNotificationClosed = isRemoved)
