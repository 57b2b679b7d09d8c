package com.alrilia.feature.conversation.remind_me.dialog

import androidx.compose.ui.platform.TimeUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import workspace.AlriliaWorkspaceUserId

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow

import java.util.Calendar

class RemindMeViewModel(private val workspaceTimezone: AlriliaWorkspaceUserId) : ViewModel() {
    val isTimeValidState = MutableStateFlow<Event>(Event.IsSelectedTimeValidEvent(true))

    /**
     * A device-zone Calendar whose hour and minute come from the workspace zone's clock. The date,
     * seconds and milliseconds stay the device's.
     */
    private val currentTime = Calendar.getInstance()
        .apply {
            val currentLocalTime = ZonedDateTime.now(ZoneId.of(workspaceTimezone.userId))

            set(Calendar.HOUR_OF_DAY, currentLocalTime.hour)
            set(Calendar.MINUTE, currentLocalTime.minute)
        }

    val selectedTime = MutableStateFlow(currentTime)
    /**
     * This starts as the same Calendar object as selectedTime, so changing it in place changes
     * both.
     */
    val validatedTime = MutableStateFlow(selectedTime.value)

    fun validateSelectedTime(): Boolean {
        val workspaceMillis =
            TimeUtils.toWorkspaceMillis(validatedTime.value.timeInMillis, workspaceTimezone)
        val currentMillis = TimeUtils.currentMillis()

        // The time must be strictly later than now; a time equal to now counts as invalid.
        val isTimeValid = workspaceMillis > currentMillis
        // The result is returned at once, while the state flow update runs in a coroutine.
        viewModelScope.launch {
            isTimeValidState.value = Event.IsSelectedTimeValidEvent(isTimeValid)
        }
        return isTimeValid
    }

    sealed class Event {
        data class OnRemindMeTimeSelectedEvent(val timeMillis: Long) : Event()
        data class IsSelectedTimeValidEvent(val isTimeValid: Boolean) : Event()
    }
}
