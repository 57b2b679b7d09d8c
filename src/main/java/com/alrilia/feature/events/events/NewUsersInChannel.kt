/*
 * Event listing users added to a channel; apply passes cId, uIds and the inherited workspaceId to
 * NewUserInChannelUseCase and ignores its result.
 */
package com.alrilia.feature.events.events

import com.squareup.moshi.JsonClass

import app.events.usecase.NewUserInChannelUseCase

import usecase.invokeIgnoringResult

@JsonClass(generateAdapter = true)
class NewUsersInChannel(
    val cId: String,
    val uIds: List<String>
) : Event() {
    override fun apply(eventParser: RealtimeEventHandler, source: Event.EventSource) {
        val params = NewUserInChannelUseCase.Params(
            workspaceId = workspaceId,
            channelId = cId,
            userIds = uIds
        )
        eventParser.newUserInChannelUseCase.invokeIgnoringResult(params)
    }

    /**
     * Equality and hashCode use only uIds and cId, so two events that differ only in workspaceId
     * or requestId compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewUsersInChannel) return false
        if (uIds != other.uIds) return false
        if (cId != other.cId) return false
        return true
    }

    override fun hashCode(): Int = uIds.hashCode() * 31 + cId.hashCode()

    override fun toString(): String = "NewUsersInChannel(uIds=$uIds, cId=$cId)"
}
