/*
 * Eight reminder delay choices, from any time to one week after, which Moshi maps by constant
 * name.
 */
package app.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ReminderDelay {
    ANY_TIME,
    NEVER,
    MIN_1_AFTER,
    MIN_5_AFTER,
    MIN_30_AFTER,
    HOUR_1_AFTER,
    HOUR_24_AFTER,
    WEEK_1_AFTER
}
