/*
 * Models a time-slot action: none, or a calendar for a DND or global slot with a start flag.
 */
package com.alrilia.feature.settings

import java.util.Calendar

sealed interface TimeSlot2 {
    object NoTimeSlot : TimeSlot2

    data class DndTimeSlot(
        val calendar: Calendar,
        val start: Boolean,
    ) : TimeSlot2

    data class GlobalTimeSlot(
        val calendar: Calendar,
        val start: Boolean,
    ) : TimeSlot2
}
