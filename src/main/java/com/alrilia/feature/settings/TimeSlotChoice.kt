/*
 * Time-slot selection state: either none, or a Calendar flagged start-or-not for the global or Dnd
 * slot.
 */
package com.alrilia.feature.settings

import java.util.Calendar

sealed interface TimeSlotChoice {
	object NoTimeSlot : TimeSlotChoice
	data class GlobalTimeSlot(val calendar: Calendar, val start: Boolean) : TimeSlotChoice
	data class DndTimeSlot(val calendar: Calendar, val start: Boolean) : TimeSlotChoice
}
