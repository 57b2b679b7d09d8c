/*
 * Applies a channel posting-permission change: apply builds ChannelPostingPermissions from the
 * event and evaluates it against the handler's workspace context. It then upserts that result,
 * together with the received flags, into the channel's settings through the channels DAO.
 */
package com.alrilia.feature.events.events

import app.channel.update.ChannelPostingPermissionsUpdate
import com.alrilia.feature.channel.data.ChannelPostingPermissions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdatePostingPermissions(
    val channelId: String?,
    val canPost: Boolean,
    val canReply: Boolean,
    val allowedUserIds: List<String>?,
    val restriction: String?,
) : Event() {
    /**
     * channelId must be non-null; a null value throws NullPointerException at !! before anything
     * is stored.
     */
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        // canPost feeds allowThreads and canReply feeds allowMentions; a null restriction becomes
        // an empty string and a null allowedUserIds becomes an empty list.
        val channelPostingPermissions = ChannelPostingPermissions(
            allowThreads = canPost,
            allowMentions = canReply,
            postingPermissionsGroup = restriction.orEmpty(),
            workspaceUserIds = allowedUserIds.orEmpty(),
        )

        // isPostingAllowed is the permission evaluated against the workspace context from
        // restriction and allowedUserIds, while the two flags are stored as received.
        eventParser.channelsRepository.channelsDao.upsertSettings(
            ChannelPostingPermissionsUpdate(
                channelId = channelId!!,
                isPostingAllowed = channelPostingPermissions.canPost(eventParser.workspaceContext),
                allowThreads = canPost,
                allowMentions = canReply,
            ),
        )
    }
}
