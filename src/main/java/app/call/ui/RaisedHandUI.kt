/*
 * Records a participant raising or lowering a hand; the short constructor stamps the current time
 * and a 3000 ms expiry.
 */
package app.call.ui

import app.calls.scope.DateTimeUtils

data class RaisedHandUI(
    val expiryPeriod: Long,
    val timestamp: Long,
    val raised: Boolean,
    val userId: String,
    val name: String?,
) : CallUiItem {

    constructor(raised: Boolean, userId: String, name: String?) : this(
        3000L,
        DateTimeUtils.currentEpochMillis(),
        raised,
        userId,
        name,
    )
}
