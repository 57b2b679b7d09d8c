/*
 * Notification item for a participant raising or lowering a hand.
 */
package callui

import app.calls.scope.DateTimeUtils

data class RaisedHandUI(
    override val expiryPeriod: Long,
    override val timestamp: Long,
    val raised: Boolean,
    val userId: String,
    val name: String?): NotificationItem {

    /**
     * It uses expiryPeriod 3000, shorter than the 5000 the message and request items use, timed
     * from construction.
     */
    constructor(
            raised: Boolean,
            userId: String,
            name: String?
    ) : this(3000L, DateTimeUtils.currentEpochMillis(), raised, userId, name)
}
