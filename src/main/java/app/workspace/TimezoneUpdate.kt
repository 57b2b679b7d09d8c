/*
 * Carries a user's time zone id and whether that time zone is set automatically.
 */
package app.workspace

data class TimezoneUpdate(
    val userId: String,
    val timeZoneId: String,
    val automaticallyTimeZone: Boolean
)
