package callui

import app.calls.scope.DateTimeUtils

/**
 * A notice shown over the call for [expiryPeriod] milliseconds after [timestamp].
 */
interface NotificationItem {
    val expiryPeriod: Long
    val timestamp: Long

    fun isActive(): Boolean = DateTimeUtils.currentEpochMillis() - timestamp <= expiryPeriod
}
