/*
 * A realtime event carrying the user's notification settings. apply rebuilds them into a
 * NotificationSettings object and passes it, as JSON, to the update use case for the event's
 * workspace. Every enum-valued key is parsed with valueOf, and userId and source are not read.
 */
package com.alrilia.feature.events.events

import app.events.usecase.UpdateNotificationSettingsUseCase
import com.alrilia.feature.workspace.NotificationSchedule
import com.alrilia.feature.workspace.NotificationSettings
import com.alrilia.feature.workspace.TimeSlot
import com.squareup.moshi.JsonClass
import usecase.invokeIgnoringResult

/**
 * The user's workspace notification settings in short keys: d/m the desktop/mobile level, t the
 * replies-in-followed-threads flag, dd the do-not-disturb days, then the before/after pair of the
 * global period (dpb/dpa) and of each weekday, and stm when to send to mobile.
 */
@JsonClass(generateAdapter = true)
class WorkspaceUserNotificationSettingsChanged(
    val userId: String?,
    val d: String,
    val m: String,
    val t: Boolean,
    val dd: String,
    val dpb: String,
    val dpa: String,
    val dmb: String,
    val dma: String,
    val dtub: String,
    val dtua: String,
    val dwb: String,
    val dwa: String,
    val dthb: String,
    val dtha: String,
    val dfb: String,
    val dfa: String,
    val dsab: String,
    val dsaa: String,
    val dsub: String,
    val dsua: String,
    val stm: String
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // m, d, dd and stm must match their enum constant names exactly; an unknown value throws
        // IllegalArgumentException before the use case is reached. Each weekday's before and after
        // strings are paired into a TimeSlot unchanged, with the global period built the same way.
        val settings = NotificationSettings(
            mobile = NotificationSettings.NotificationLevel.valueOf(m),
            desktop = NotificationSettings.NotificationLevel.valueOf(d),
            schedule = NotificationSchedule(
                dndDays = NotificationSchedule.DndDays.valueOf(dd),
                global = TimeSlot(dpb, dpa),
                dndMonday = TimeSlot(dmb, dma),
                dndTuesday = TimeSlot(dtub, dtua),
                dndWednesday = TimeSlot(dwb, dwa),
                dndThursday = TimeSlot(dthb, dtha),
                dndFriday = TimeSlot(dfb, dfa),
                dndSaturday = TimeSlot(dsab, dsaa),
                dndSunday = TimeSlot(dsub, dsua)
            ),
            notifyAboutRepliesInFollowingThreads = t,
            sendNotificationsToMobile = NotificationSettings.MobileNotifyMode.valueOf(stm)
        )
        // The settings are serialized with toJson, and the use case's result is not examined here.
        eventParser.updateNotificationSettingsUseCase.invokeIgnoringResult(
            UpdateNotificationSettingsUseCase.Params(workspaceId, settings.toJson())
        )
    }
}
