/*
 * Emits a DndTimeSlot with start set and the given calendar on the view model's action channel.
 */
package com.alrilia.feature.settings

import java.util.Calendar

suspend fun onSingleDateStartClickCoroutine(viewModel: NotificationSettingsViewModel, calendar: Calendar) {
    viewModel.actionChannel.emit(
        TimeSlot2.DndTimeSlot(
            start = true,
            calendar = calendar
        )
    )
}
