/*
 * Emits the picked calendar as the end of the global time slot on actionChannel; run suspends.
 */
package com.alrilia.feature.settings

import java.util.Calendar

class OnDateEndClickJob(
    private val viewModel: NotificationSettingsViewModel,
    private val calendar: Calendar
) {

    suspend fun run() {
        viewModel.actionChannel.emit(TimeSlot2.GlobalTimeSlot(calendar, start = false))
    }
}
