package com.alrilia.feature.events.events

import app.entity.MessageReminderEntity

import app.events.EventFlag

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MessageReminderEvent(
    val cId: String,
    val type: String,
    val time: Long,
    val mId: String,
    val wId: String,
    val trId: String
) : Event() {
    /**
     * The inherited workspaceId and the wId constructor field are stored separately. wId goes into
     * scheduledWorkspaceId.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // An exact string match against the REMINDER_SET value decides between insert and delete.
        if (EventFlag.REMINDER_SET.value == type) {
            eventParser.messagesRepository.reminderDao.insert(
                MessageReminderEntity(
                    remindTime = time,
                    channelId = cId,
                    messageId = mId,
                    workspaceId = workspaceId,
                    scheduledWorkspaceId = wId
                )
            )
        } else {
            // Any other type removes the stored reminder
            eventParser.messagesRepository.reminderDao.delete(cId)
        }
    }
}
