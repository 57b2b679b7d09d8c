package com.alrilia.feature.events.events

import android.os.Handler
import android.os.Looper
import com.squareup.moshi.JsonClass
import typing.RemoveTypingEventTask
import typing.TypingEvent

@JsonClass(generateAdapter = true)
data class UserIsTyping(
    val userId: String,
    val channelId: String,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val currentUserId = eventParser.workspaceContext.getActiveUserId()

        // Typing from the current user is ignored, and so is all typing while no current user is
        // known.
        if (currentUserId == null || currentUserId == userId) return

        with(eventParser) {
            typingRepository.run {
                // The new event goes to the front, so distinctBy keeps it and drops older entries
                // for the same user and channel.
                val typingEvent = TypingEvent(System.currentTimeMillis(), userId, channelId)
                // Typing indicators older than five seconds are dropped. The list is read and set on
                // the main thread, so an update still waiting there is not lost.
                Handler(Looper.getMainLooper()).post {
                    this.events.value = this.events.value.orEmpty()
                        .let { list -> listOf(typingEvent) + list }
                        .filter { typing -> System.currentTimeMillis() - typing.timestamp < 5000L }
                        .distinctBy { typing -> typing.userId + typing.channelId }
                }
                // The removal uses the same 5000 ms window as the filter above.
                this.timer.schedule(RemoveTypingEventTask(this, typingEvent), 5000L)
            }
        }
    }

    override fun toString(): String = "UserIsTyping(uId=$userId, cId=$channelId)"
}
