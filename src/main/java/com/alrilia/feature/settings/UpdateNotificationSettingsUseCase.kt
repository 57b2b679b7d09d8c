package com.alrilia.feature.settings

import androidx.compose.ui.platform.j0_2
import injection.safeWebRequest
import app.usecase.UseCase
import app.workspace.UpdateNotificationSettingsSuspend
import app.workspace.WorkspacePreferences
import com.alrilia.core.exception.Failure
import com.alrilia.feature.workspace.NotificationSchedule
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.TimeSlot
import com.alrilia.feature.workspace.WorkspaceRepository
import java.util.Calendar
import result.Result

/**
 * Applies exactly one Action to the stored notification settings and sends the whole merged
 * NotificationSettings; each field the action does not touch is copied from the current settings.
 */
class UpdateNotificationSettingsUseCase(
    private val workspaceContext: WorkspacePreferences,
    private val workspaceRepository: WorkspaceRepository
) : UseCase<UpdateNotificationSettingsUseCase.Action, Unit>() {

    sealed class Action {
        data class UpdateMobile(val value: NotificationSettings.NotificationLevel) : Action()
        /**
         * The value is never read: handling this action always sets desktop to null.
         */
        data class UpdateDesktop(val value: Nothing?) : Action()
        data class UpdateScheduleMode(val value: NotificationSchedule.DndDays) : Action()
        data class UpdateForDay(
            val day: DndSchedule.Day,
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
        // Returns a failure before any merge if there is no active workspace or no stored settings
        // for it.
        val activeWorkspaceId =
            workspaceContext.getActiveWorkspaceId() ?: return Result.Failure(Failure.UnknownFailure)
        val currentSettings = workspaceRepository.getNotificationSettings(activeWorkspaceId)
            ?: return Result.Failure(Failure.NotFoundFailure)
        val newMobileNotificationSetting =
            if (params is Action.UpdateMobile) params.value else currentSettings.mobile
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
        val newGlobalBefore = if (params is Action.UpdateGlobalBefore) {
            j0_2.m(params.value)
        } else {
            oldScheduleSettings.global.before
        }
        val newGlobalAfter = if (params is Action.UpdateGlobalAfter) {
            j0_2.m(params.value)
        } else {
            oldScheduleSettings.global.after
        }
        val newSchedule = if (params is Action.UpdateForDay) {
            val daysMap = mapOf(
                DndSchedule.Day.MONDAY to oldScheduleSettings.dndMonday,
                DndSchedule.Day.TUESDAY to oldScheduleSettings.dndTuesday,
                DndSchedule.Day.WEDNESDAY to oldScheduleSettings.dndWednesday,
                DndSchedule.Day.THURSDAY to oldScheduleSettings.dndThursday,
                DndSchedule.Day.FRIDAY to oldScheduleSettings.dndFriday,
                DndSchedule.Day.SATURDAY to oldScheduleSettings.dndSaturday,
                DndSchedule.Day.SUNDAY to oldScheduleSettings.dndSunday
            )
            // daysMap holds all seven days, so the fallback to oldScheduleSettings is reached only
            // for a day outside them.
            daysMap[params.day]?.let { oldDndDaySettings ->
                val newDay = TimeSlot(
                    before = if (params.before) {
                        j0_2.m(params.value)
                    } else {
                        oldDndDaySettings.before
                    },
                    after = if (!params.before) {
                        j0_2.m(params.value)
                    } else {
                        oldDndDaySettings.after
                    }
                )
                // The copy keeps all seven keys, so each !! lookup below finds its day.
                val newDaysMap = daysMap.toMutableMap().apply {
                    put(params.day, newDay)
                }
                // This branch keeps dndDays as it was; global also keeps its old values, because a
                // single call applies only one action.
                NotificationSchedule(
                    dndDays = oldScheduleSettings.dndDays,
                    global = TimeSlot(newGlobalBefore, newGlobalAfter),
                    dndMonday = newDaysMap[DndSchedule.Day.MONDAY]!!,
                    dndTuesday = newDaysMap[DndSchedule.Day.TUESDAY]!!,
                    dndWednesday = newDaysMap[DndSchedule.Day.WEDNESDAY]!!,
                    dndThursday = newDaysMap[DndSchedule.Day.THURSDAY]!!,
                    dndFriday = newDaysMap[DndSchedule.Day.FRIDAY]!!,
                    dndSaturday = newDaysMap[DndSchedule.Day.SATURDAY]!!,
                    dndSunday = newDaysMap[DndSchedule.Day.SUNDAY]!!,
                )
            } ?: oldScheduleSettings
        } else {
            // Every action other than UpdateForDay lands here, and all seven day slots are copied
            // unchanged.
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
        val newNotificationSettings = NotificationSettings(
            mobile = newMobileNotificationSetting,
            desktop = newDesktopNotificationSettings,
            schedule = newSchedule,
            notifyAboutRepliesInFollowingThreads = newNotifyInfollowingThreads,
            sendNotificationsToMobile = newSendMobile
        )
        // The workspace and user ids sent with the request come from the repository's preferences
        // rather than from workspaceContext; if either is missing, UnknownFailure is returned and
        // no request is made.
        val workspacePreferences = workspaceRepository.workspacePreferences
        return when (val workspaceId = workspacePreferences.getActiveWorkspaceId()) {
            null -> Result.Failure(Failure.UnknownFailure)
            else -> {
                val activeUserId = workspacePreferences.getActiveUserId()
                if (activeUserId != null) {
                    safeWebRequest(
                        UpdateNotificationSettingsSuspend(
                            workspaceRepository = workspaceRepository,
                            workspaceId = workspaceId,
                            userId = activeUserId,
                            notificationSettings = newNotificationSettings
                        ),
                    )
                } else {
                    Result.Failure(Failure.UnknownFailure)
                }
            }
        }
    }
}
