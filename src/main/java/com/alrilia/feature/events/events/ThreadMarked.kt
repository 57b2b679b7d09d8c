/*
 * Handles a thread mark event: apply chooses between two use cases based on ts, runs the chosen
 * one with channel id cId and thread id trId, and ignores its result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass
import app.di.MarkThreadAsReadUseCase
import app.di.UpdateThreadTimestampUseCase
import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
data class ThreadMarked(
    val cId: String,
    val trId: String,
    val ts: String? = null,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // Without a timestamp the thread is marked read; otherwise its timestamp is updated.
        if (ts.isNullOrBlank()) {
            eventParser.markThreadAsReadUseCase.invokeIgnoringResult(
                MarkThreadAsReadUseCase.Params(
                    channelId = cId,
                    messageId = trId,
                    localOnly = false,
                ),
            )
        } else {
            // A whitespace-only ts counts as blank and takes the branch above; otherwise toLong
            // turns "42" into 42L and throws NumberFormatException for text such as "abc".
            eventParser.markThreadAsUnreadUseCase.invokeIgnoringResult(
                UpdateThreadTimestampUseCase.Params(
                    timestamp = ts.toLong(),
                    threadId = trId,
                    channelId = cId,
                ),
            )
        }
    }
}
