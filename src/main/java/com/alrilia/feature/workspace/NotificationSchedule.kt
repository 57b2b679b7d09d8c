/*
 * Holds a DndDays mode, a global TimeSlot and one TimeSlot for each weekday, all of them required.
 */
package com.alrilia.feature.workspace

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSchedule(
    val dndDays: DndDays,
    val global: TimeSlot,
    val dndMonday: TimeSlot,
    val dndTuesday: TimeSlot,
    val dndWednesday: TimeSlot,
    val dndThursday: TimeSlot,
    val dndFriday: TimeSlot,
    val dndSaturday: TimeSlot,
    val dndSunday: TimeSlot,
) {
    /**
     * No adapter is generated for this enum, so Moshi's built-in enum handling applies.
     */
    @JsonClass(generateAdapter = false)
    enum class DndDays {
        EVERY_DAY, WEEKDAYS, CUSTOM
    }
}
