package callnotifications

import callui.ExternalParticipantRequestUI

/** The guest request of [this] participant, seen again at [updatedAt] and closed when [isRemoved]. */
fun ExternalParticipantRequestUI.copy(updatedAt: Long, isRemoved: Boolean) =
    copy(timestamp = updatedAt, isRequestNotificationClosed = isRemoved)
