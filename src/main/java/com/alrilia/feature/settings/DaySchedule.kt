package com.alrilia.feature.settings

/**
 * One day of the notification schedule: notifications are allowed from start to end (both
 * "HH:mm").
 */
data class DaySchedule(
    @JvmField val day: Day,
    val start: String,
    val end: String,
) {
    enum class Day {
        MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
    }
}
