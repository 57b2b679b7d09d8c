package com.alrilia.feature.calls

import app.di.factories2.TempNotificationsManager
import callui.ExternalParticipantRequestUI
import callui.ParticipantEvent
import callui.RaisedHandUI

/*
 * The call view model's names for the members of the call notices (see callnotifications) and of
 * the notices' holder.
 */
val ParticipantEvent.senderId: String get() = userId

val RaisedHandUI.isActive: Boolean get() = raised
val RaisedHandUI.ownerId: String get() = userId

val ExternalParticipantRequestUI.participantId: String get() = id
val ExternalParticipantRequestUI.isDismissed: Boolean get() = isRequestNotificationClosed

/** Shown while the request is still open and its notice was not closed. */
fun ExternalParticipantRequestUI.isVisible(): Boolean = isActive() && !isRequestNotificationClosed

fun ExternalParticipantRequestUI.copy(timestamp: Long, isDismissed: Boolean) =
    copy(timestamp = timestamp, isRequestNotificationClosed = isDismissed)

val TempNotificationsManager.listedNotifications get() = tempMessages
val TempNotificationsManager.senderNotification get() = participantEvent
val TempNotificationsManager.toggleNotification get() = raisedHand
val TempNotificationsManager.singleNotification get() = recordingEvent
val TempNotificationsManager.participantNotifications get() = externalParticipants
val TempNotificationsManager.job get() = cleanupJob
var TempNotificationsManager.userId: String
    get() = currentUserId
    set(value) {
        currentUserId = value
    }
