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
