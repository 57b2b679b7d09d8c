/*
 * Holds the date and time a user is picking for a reminder and checks that it lies in the future.
 * selectedTime follows picker changes, while validatedTime is the value that validateDate and
 * setSelectedDate overwrite and check. Results go out through isTimeValidState. Each check posts
 * an IsSelectedTimeValidEvent, and setSelectedDate also posts an OnRemindMeTimeSelectedEvent with
 * the converted millis when the time is valid.
 */
package com.alrilia.feature.conversation.remind_me.dialog

import app.calls.scope.DateTimeUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.workspace.UserIdStore

import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow

import java.util.Calendar

class RemindMeViewModel(private val workspaceTimezone: UserIdStore) : ViewModel() {
    /**
     * A StateFlow keeps only the latest value and skips one equal to it, so repeating the same
     * validity result emits nothing new, and a slow collector may miss an earlier event.
     */
    val isTimeValidState = MutableStateFlow<Event>(Event.IsSelectedTimeValidEvent(true))

    /**
     * Starts from the device Calendar and copies only the hour and minute of the zone named by
     * workspaceTimezone.getUserId(); the date, seconds and milliseconds stay as the device's.
     * ZoneId.of throws for an unknown zone ID.
     */
    private val currentTime = Calendar.getInstance()
        .apply {
            val currentLocalTime = ZonedDateTime.now(ZoneId.of(workspaceTimezone.getUserId()))

            set(Calendar.HOUR_OF_DAY, currentLocalTime.hour)
            set(Calendar.MINUTE, currentLocalTime.minute)
        }

    val selectedTime = MutableStateFlow(currentTime)
    /**
     * Both flows start with the same Calendar object; every update below works on a clone, so the
     * shared instance is never mutated.
     */
    val validatedTime = MutableStateFlow(selectedTime.value)

    fun validateSelectedTime(): Boolean {
        val workspaceMillis =
            DateTimeUtils.convertToTimeZone(validatedTime.value.timeInMillis, workspaceTimezone)
        val currentMillis = DateTimeUtils.currentEpochMillis()

        // The time must be strictly later than now, so a time equal to the current millisecond
        // counts as invalid.
        val isTimeValid = workspaceMillis > currentMillis
        // The event is posted from a coroutine, but the result is returned at once, so callers
        // need not wait for the flow.
        viewModelScope.launch {
            isTimeValidState.value = Event.IsSelectedTimeValidEvent(isTimeValid)
        }
        return isTimeValid
    }

    fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        // month uses Calendar's zero-based numbering, e.g. 0 for January; only selectedTime
        // changes, and validatedTime keeps its value.
        selectedTime.value = (selectedTime.value.clone() as Calendar).apply { set(year, month, dayOfMonth) }
    }

    fun onTimeSelected(hourOfDay: Int, minute: Int) {
        selectedTime.value = (selectedTime.value.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
    }

    /**
     * Moves the time being validated to the given date and time of day, and validates it.
     */
    fun validateDate(year: Int, month: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int) {
        // This set call keeps the seconds and milliseconds that the cloned Calendar already holds.
        validatedTime.value = (validatedTime.value.clone() as Calendar).apply { set(year, month, dayOfMonth, hourOfDay, minute) }
        validateSelectedTime()
    }

    /**
     * Takes the picked date and time; when it is later than now, answers with
     * OnRemindMeTimeSelectedEvent carrying it in the workspace time zone.
     */
    fun setSelectedDate(year: Int, month: Int, dayOfMonth: Int, hourOfDay: Int, minute: Int) {
        validatedTime.value = (validatedTime.value.clone() as Calendar).apply {
            set(year, month, dayOfMonth, hourOfDay, minute)
        }
        // validateSelectedTime has already posted IsSelectedTimeValidEvent(true), so the event
        // below replaces it as the flow's value.
        if (validateSelectedTime()) {
            val timeMillis = DateTimeUtils.convertToTimeZone(validatedTime.value.timeInMillis, workspaceTimezone)
            viewModelScope.launch {
                isTimeValidState.value = Event.OnRemindMeTimeSelectedEvent(timeMillis)
            }
        }
    }

    sealed class Event {
        data class OnRemindMeTimeSelectedEvent(val timeMillis: Long) : Event()
        data class IsSelectedTimeValidEvent(val isTimeValid: Boolean) : Event()
    }
}
