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
    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val channelPostingPermissions = ChannelPostingPermissions(
            canPost = canPost,
            canReply = canReply,
            restriction = restriction,
            allowedUserIds = allowedUserIds,
        )

        // canPost is the permission evaluated against the workspace context from restriction and
        // allowedUserIds, while canPostRaw keeps the event's flag as received; channelId may be
        // null and is passed through.
        eventParser.channelsRepository.channelsDao.postPermissionUpdates(
            ChannelPostingPermissionsUpdate(
                channelId = channelId,
                canPost = channelPostingPermissions.canPost(eventParser.workspaceContext),
                canPostRaw = canPost,
                canReply = canReply,
            ),
        )
    }
}
