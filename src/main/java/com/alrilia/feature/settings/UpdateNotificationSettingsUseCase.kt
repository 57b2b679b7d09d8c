/*
 * Builds a complete NotificationSettings object from the stored settings, with one field replaced
 * by the given Action, and sends the whole object for the active workspace and user. Every field
 * is worked out the same way: if the action is of the matching subclass, its value is used, and
 * otherwise the current value is copied, so each call changes a single thing. Times arrive as a
 * Calendar and are stored as "HH:mm" strings. If no settings are stored yet, NotFoundFailure is
 * returned and nothing is sent.
 */
package com.alrilia.feature.settings

import app.calls.scope.DateTimeUtils
import app.injection.safeWebRequest
import app.usecase.UseCase
import app.workspace.updateNotificationSettingsSuspend
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.NotificationSchedule
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.TimeSlot
import com.alrilia.feature.workspace.WorkspaceRepository
import java.util.Calendar
import java.util.Locale
import result.Result

class UpdateNotificationSettingsUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository
) : UseCase<Unit, UpdateNotificationSettingsUseCase.Action>() {

    /**
     * Each subclass names one field to change. Because execute checks the action's type separately
     * for every field, a new subclass changes nothing unless a matching branch is added there.
     */
    sealed class Action {
        data class UpdateMobile(val value: NotificationSettings.NotificationLevel) : Action()
        /**
         * The type Nothing? allows only null, so this action carries no data. It only asks for
         * desktop settings to be cleared.
         */
        data class UpdateDesktop(val value: Nothing?) : Action()
        data class UpdateScheduleMode(val value: NotificationSchedule.DndDays) : Action()
        /**
         * Changes one bound of one weekday's slot. When before is true the before bound is set,
         * and when it is false the after bound is set.
         */
        data class UpdateForDay(
            val day: DaySchedule.Day,
            val value: Calendar,
            val before: Boolean
        ) :
            Action()

        data class UpdateGlobalBefore(val value: Calendar) : Action()
        data class UpdateGlobalAfter(val value: Calendar) : Action()
        data class SetFollowingThreads(val following: Boolean) : Action()
        data class SendNotificationToMobile(val value: NotificationSettings.MobileNotifyMode) :
            Action()
    }

    override suspend fun execute(params: Action): Result<Failure, Unit> {
        // This id, taken from the injected preferences, is used only to load the current settings.
        // The id for the request is read again further down, from the repository's context.
        val activeWorkspaceId =
            workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val currentSettings = workspaceRepository.getNotificationSettings(activeWorkspaceId)
            ?: return Result.Failure(Failure.NotFoundFailure)
        val newMobileNotificationSetting =
            if (params is Action.UpdateMobile) params.value else currentSettings.mobile
        // An UpdateDesktop action sets desktop to null, and any other action keeps the stored
        // value.
        val newDesktopNotificationSettings =
            if (params is Action.UpdateDesktop) null else currentSettings.desktop
        val oldScheduleSettings = currentSettings.schedule
        val newDnDDayMode = if (params is Action.UpdateScheduleMode) {
            params.value
        } else {
            oldScheduleSettings.dndDays
        }
        val newNotifyInfollowingThreads = if (params is Action.SetFollowingThreads) {
            params.following
        } else {
            currentSettings.notifyAboutRepliesInFollowingThreads
        }
        // The global bounds are used only inside the rebuilt schedule. In the UpdateForDay branch
        // they equal the stored values.
        val newGlobalBefore = if (params is Action.UpdateGlobalBefore) {
            toTimeSlotValue(params.value)
        } else {
            oldScheduleSettings.global.before
        }
        val newGlobalAfter = if (params is Action.UpdateGlobalAfter) {
            toTimeSlotValue(params.value)
        } else {
            oldScheduleSettings.global.after
        }
        // For a per-day update, the seven day slots go into a map keyed by day. One entry is
        // replaced, and the schedule is rebuilt from the map.
        val newSchedule = if (params is Action.UpdateForDay) {
            val daysMap = mapOf(
                DaySchedule.Day.MONDAY to oldScheduleSettings.dndMonday,
                DaySchedule.Day.TUESDAY to oldScheduleSettings.dndTuesday,
                DaySchedule.Day.WEDNESDAY to oldScheduleSettings.dndWednesday,
                DaySchedule.Day.THURSDAY to oldScheduleSettings.dndThursday,
                DaySchedule.Day.FRIDAY to oldScheduleSettings.dndFriday,
                DaySchedule.Day.SATURDAY to oldScheduleSettings.dndSaturday,
                DaySchedule.Day.SUNDAY to oldScheduleSettings.dndSunday
            )
            // If the day is not one of the seven keys, the lookup returns null and the old
            // schedule is kept unchanged.
            daysMap[params.day]?.let { oldDndDaySettings ->
                val newDay = TimeSlot(
                    before = if (params.before) {
                        // Example: before true with a Calendar at 22:00 for TUESDAY gives Tuesday
                        // a slot with before "22:00" and its old after bound.
                        toTimeSlotValue(params.value)
                    } else {
                        oldDndDaySettings.before
                    },
                    after = if (!params.before) {
                        toTimeSlotValue(params.value)
                    } else {
                        oldDndDaySettings.after
                    }
                )
                val newDaysMap = daysMap.toMutableMap().apply {
                    put(params.day, newDay)
                }
                // dndDays comes from the old schedule. Here that equals newDnDDayMode, because the
                // action is not UpdateScheduleMode. Each !! lookup finds a value, since newDaysMap
                // holds the same seven keys.
                NotificationSchedule(
                    dndDays = oldScheduleSettings.dndDays,
                    global = TimeSlot(newGlobalBefore, newGlobalAfter),
                    dndMonday = newDaysMap[DaySchedule.Day.MONDAY]!!,
                    dndTuesday = newDaysMap[DaySchedule.Day.TUESDAY]!!,
                    dndWednesday = newDaysMap[DaySchedule.Day.WEDNESDAY]!!,
                    dndThursday = newDaysMap[DaySchedule.Day.THURSDAY]!!,
                    dndFriday = newDaysMap[DaySchedule.Day.FRIDAY]!!,
                    dndSaturday = newDaysMap[DaySchedule.Day.SATURDAY]!!,
                    dndSunday = newDaysMap[DaySchedule.Day.SUNDAY]!!,
                )
            } ?: oldScheduleSettings
        } else {
            // Every action other than UpdateForDay ends up here. The weekday slots are copied as
            // they are, so only the mode or the global bounds can differ.
            NotificationSchedule(
                dndDays = newDnDDayMode,
                global = TimeSlot(newGlobalBefore, newGlobalAfter),
                dndMonday = oldScheduleSettings.dndMonday,
                dndTuesday = oldScheduleSettings.dndTuesday,
                dndWednesday = oldScheduleSettings.dndWednesday,
                dndThursday = oldScheduleSettings.dndThursday,
                dndFriday = oldScheduleSettings.dndFriday,
                dndSaturday = oldScheduleSettings.dndSaturday,
                dndSunday = oldScheduleSettings.dndSunday,
            )
        }
        val newSendMobile = if (params is Action.SendNotificationToMobile) {
            params.value
        } else {
            currentSettings.sendNotificationsToMobile
        }
        // The whole object is sent rather than just the change, so every field must come from
        // either the current settings or the action.
        val newNotificationSettings = NotificationSettings(
            mobile = newMobileNotificationSetting,
            desktop = newDesktopNotificationSettings,
            schedule = newSchedule,
            notifyAboutRepliesInFollowingThreads = newNotifyInfollowingThreads,
            sendNotificationsToMobile = newSendMobile
        )
        val workspacePreferences = workspaceRepository.workspaceContext
        // Both ids are read when the request is made. A missing workspace or user gives
        // UnknownFailure, and no request is made.
        return when (val workspaceId = workspacePreferences.getActiveWorkspaceId()) {
            null -> Result.Failure(Failure.UnknownFailure)
            else -> {
                val activeUserId = workspacePreferences.getActiveUserId()
                if (activeUserId != null) {
                    safeWebRequest {
                        workspaceRepository.updateNotificationSettingsSuspend(
                            workspaceId = workspaceId,
                            userId = activeUserId,
                            settings = newNotificationSettings
                        )
                    }
                } else {
                    Result.Failure(Failure.UnknownFailure)
                }
            }
        }
    }

    /**
     * A time slot bound as the server stores it: "HH:mm" of the given time.
     */
    private fun toTimeSlotValue(calendar: Calendar): String = String.format(
        Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)
    )
}
