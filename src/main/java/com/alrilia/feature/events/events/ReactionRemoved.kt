/*
 * Data class for a removed reaction whose equality covers only its four constructor properties.
 * apply passes them and the inherited workspaceId to UpdateReactionsUseCase with isRemoveAction
 * set, and ignores the result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import app.events.usecase.UpdateReactionsUseCase

import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
data class ReactionRemoved(
    val cId: String,
    val mId: String,
    val uId: String,
    val rc: String
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        // A null requestId is passed as an empty string.
        val params = UpdateReactionsUseCase.Params(
            workspaceId = workspaceId,
            messageId = mId,
            userId = uId,
            channelId = cId,
            code = rc,
            requestId = requestId ?: "",
            isRemoveAction = true
        )
        eventParser.updateReactionsUseCase.invokeIgnoringResult(params)
    }
}
