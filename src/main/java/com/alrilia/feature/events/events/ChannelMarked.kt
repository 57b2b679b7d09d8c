/*
 * Carries a channel id and an optional ts; when applied with a null or blank ts, it refreshes
 * notifications for that channel and then resets its unread count, and otherwise does nothing.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelMarked(

    val cId: String,

    val ts: String? = null,

) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        if (ts != null && !ts.isBlank()) {
            return
        }
        eventParser.notificationsManager.launchNotificationUpdate(null, cId)
        eventParser.channelsRepository.resetUnread(cId)
    }
}
