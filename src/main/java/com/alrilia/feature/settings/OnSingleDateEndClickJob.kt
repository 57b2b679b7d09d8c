/*
 * Emits the picked calendar as the end of a single do-not-disturb slot on actionChannel; run
 * suspends.
 */
package com.alrilia.feature.settings

import java.util.Calendar

class OnSingleDateEndClickJob(
    private val viewModel: NotificationSettingsViewModel,
    private val calendar: Calendar
) {

    suspend fun run() {
        viewModel.actionChannel.emit(TimeSlot2.DndTimeSlot(calendar, start = false))
    }
}
