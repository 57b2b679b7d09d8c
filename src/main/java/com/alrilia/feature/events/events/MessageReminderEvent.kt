/*
 * Applies a message reminder event to the local reminder store through the handler's messages
 * repository. Depending on ty, it either inserts a MessageReminderEntity built from the event
 * fields or deletes by remId.
 */
package com.alrilia.feature.events.events

import app.entity.MessageReminderEntity

import app.events.EventFlag

import com.squareup.moshi.JsonClass
import kotlinx.coroutines.runBlocking

@JsonClass(generateAdapter = true)
class MessageReminderEvent(
    val remId: String,
    val ty: String,
    val rAt: Long,
    val mId: String,
    val cId: String,
    val uId: String
) : Event() {
    /**
     * The reminder is stored under the inherited workspaceId.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // Only an exact match with the REMINDER_SET flag value inserts; the delete branch runs
        // inside runBlocking, so it blocks the calling thread until it completes, while the insert
        // is called directly.
        if (EventFlag.REMINDER_SET.value == ty) {
            eventParser.messagesRepository.messageReminderDao.insertReminder(
                MessageReminderEntity(
                    reminderId = remId,
                    messageId = mId,
                    workspaceId = workspaceId,
                    channelId = cId,
                    reminderAt = rAt
                )
            )
        } else {
            // Any other type removes the stored reminder
            runBlocking { eventParser.messagesRepository.messageReminderDao.deleteReminder(remId) }
        }
    }
}
