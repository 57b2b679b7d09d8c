/*
 * Exposes a workspace's notification settings, and the formatted end of any do-not-disturb period
 * now running, as LiveData for the settings screens. subscribeToNotificationSettings must be
 * called before observers see anything, because it wires both values to their sources: settings
 * are read once from the repository and then again on each change of the stored workspace item,
 * and the end time comes from the active user's row. pauseNotifications reports a failed snooze
 * through postFailure. actionChannel carries time-slot picks from the click jobs and replays the
 * latest pick to a new collector.
 */
package com.alrilia.feature.settings

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.alrilia.feature.workspace.NotificationSchedule
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.TimeSlot
import com.alrilia.feature.workspace.WorkspaceRepository
import app.database.dao.ItemDao
import app.feature.handlers.Either
import app.database.dao.WorkspaceUsersDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.usecase.UseCase
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class NotificationSettingsViewModel(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceTimezone: UserIdStore,
    private val workspaceRepository: WorkspaceRepository,
    private val workspacesDao: ItemDao,
    private val usersDao: WorkspaceUsersDao,
    @JvmField val updateNotificationSettingsUseCase: UpdateNotificationSettingsUseCase,
    val updateSnoozeUseCase: SetSyncPeriodUseCase
) : BaseViewModel() {

    /**
     * Values are posted from sources set up in subscribeToNotificationSettings, so observers
     * receive them later on the main thread.
     */
    val notificationSettings: MediatorLiveData<NotificationSettings> = MediatorLiveData()

    /**
     * Holds text such as 05:30 PM while a period is running, or null when none is.
     */
    val dndEndTime = MediatorLiveData<String?>()

    /**
     * until is passed unchanged into the params, and the call runs on the IO dispatcher.
     */
    fun pauseNotifications(until: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            updateSnoozeUseCase.execute(SetSyncPeriodUseCase.Params(until))
                .onFailure { postFailure(it) }
        }
    }

    /**
     * replay = 1 keeps the last slot for a collector that starts late, and DROP_OLDEST discards
     * the oldest value instead of suspending, so emit never waits.
     */
    val actionChannel: MutableSharedFlow<TimeSlot2> = MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Fetches the active user's notification settings from the server. The stored copy is updated,
     * and notificationSettings follows it; a failure goes to failures.
     */
    suspend fun getNotificationsSettings() {
        // When no workspace or user is active, the method returns without fetching.
        val workspaceId = workspaceContext.getActiveWorkspaceId() ?: return
        val userId = workspaceContext.getActiveUserId() ?: return
        val result = workspaceRepository.fetchWorkspaceNotificationSettings(workspaceId, userId)
        if (result is Either.Failure) {
            postFailure(result.a)
        }
    }

    fun subscribeToNotificationSettings() {
        // With no active workspace no settings source is added; the end-time block below also
        // needs an active user.
        workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
            viewModelScope.launch(Dispatchers.IO) {
                // A one-time read gives a first value when the repository has one.
                workspaceRepository.getNotificationSettings(workspaceId)?.also {
                    notificationSettings.postValue(it)
                }
            }
            // Each emission of the workspace item parses its JSON again; a null field or a null
            // parse posts nothing and keeps the last value.
            notificationSettings.addSource(workspacesDao.getItemsByKey(workspaceId)) { workspace ->
                workspace!!.notificationSettings?.let { notificationSettingsString ->
                    NotificationSettings.fromJson(notificationSettingsString)?.also { notificationSettings ->
                        this.notificationSettings.postValue(notificationSettings)
                    }
                }
            }
        }

        // Uses a 12-hour clock with an AM/PM marker, in the default locale.
        val dateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        // The zone ID comes from getUserId(); TimeZone.getTimeZone falls back to GMT for an ID it
        // does not recognise.
        dateFormat.timeZone = TimeZone.getTimeZone(workspaceTimezone.getUserId())

        workspaceContext.getActiveWorkspaceId()?.let { workspaceId ->
            workspaceContext.getActiveUserId()?.let { userId ->
                dndEndTime.addSource(usersDao.observeUserRoles(workspaceId, userId)) { user ->
                    val time = Date().time / 1000
                    // Now is in epoch seconds, and both ends of a period count. With now at 1000,
                    // a period from 900 to 1000 still matches; the first match wins.
                    val dnd = user?.dndPeriods?.find {
                        it.start <= time && it.end >= time
                    }
                    if (dnd != null) {
                        // end is in seconds while Date takes milliseconds, so an end of 3600
                        // becomes 3600000.
                        val endDate = Date(dnd.end * 1000)
                        dndEndTime.postValue(dateFormat.format(endDate))
                    } else {
                        // Posting null clears an end time that was shown earlier.
                        dndEndTime.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * Publishes the current settings again, so observers render them anew; a picker that was
     * closed without a change leaves the shown values as stored.
     */
    fun refreshSettings() {
        // Assigning the same value still notifies every active observer; this must run on the main
        // thread.
        notificationSettings.value = notificationSettings.value
    }

    fun updateSchedule(value: NotificationSchedule.DndDays) {
        // The returned job is dropped, so the call cannot be cancelled from here.
        updateNotificationSettingsUseCase(
            UpdateNotificationSettingsUseCase.Action.UpdateScheduleMode(value)
        )
    }

    companion object {

        /**
         * Takes text in the form H:mm and sets the hour and minute on today's calendar, leaving
         * seconds as they are, so 9:05 gives 09:05. A missing part or a non-number gives null, and
         * extra parts are ignored. Out-of-range numbers are not rejected, because the calendar is
         * lenient.
         */
        fun parseTime(data: String): Calendar? = runCatching {
            val split = data.split(":")
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, split[0].toInt())
            calendar.set(Calendar.MINUTE, split[1].toInt())
            calendar
        }.getOrNull()

        fun getTimeSlotForDay(schedule: NotificationSchedule, day: String): TimeSlot {
            // day must be the exact constant name, such as MONDAY; any other text, lower case
            // included, makes valueOf throw.
            return when (DaySchedule.Day.valueOf(day)) {
                DaySchedule.Day.MONDAY -> schedule.dndMonday
                DaySchedule.Day.TUESDAY -> schedule.dndTuesday
                DaySchedule.Day.WEDNESDAY -> schedule.dndWednesday
                DaySchedule.Day.THURSDAY -> schedule.dndThursday
                DaySchedule.Day.FRIDAY -> schedule.dndFriday
                DaySchedule.Day.SATURDAY -> schedule.dndSaturday
                DaySchedule.Day.SUNDAY -> schedule.dndSunday
            }
        }

        @JvmStatic
        fun snapToHalfHour(calendar: Calendar) {
            // Rounds to the nearest half hour, where x is the minutes past :00 or :30. At 10:44, x
            // is 14 and the result is 10:30; at 10:46, x is 16 and the result is 11:00; at 10:15
            // the result is 10:00.
            val x = calendar.get(Calendar.MINUTE).rem(30)
            val q = 16
            val delta = if (x < q) -x else 30 - x
            calendar.add(Calendar.MINUTE, delta)
        }
    }
}
