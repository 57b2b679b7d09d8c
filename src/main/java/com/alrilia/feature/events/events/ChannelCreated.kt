/*
 * Describes a newly created channel. When applied, it stores a new channel row for the event's
 * workspace and registers the channel's member ids. The active user's id decides the membership
 * and hidden flags, and most other columns start at empty or default values.
 */
package com.alrilia.feature.events.events

import app.channel.update.ChannelType
import com.google.android.gms.internal.measurement.SharedHelpers
import org.threeten.bp.Instant
import app.entity.ChannelEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ChannelCreated(
    @Json(name = "cId")
    val channelId: String,
    @Json(name = "cN")
    val channelName: String?,
    @Json(name = "cT")
    val channelType: String,
    @Json(name = "hU")
    val hostUserIds: List<String>?,
    @Json(name = "cU")
    val channelUserIds: List<String>?,
    @Json(name = "aBot")
    val appBot: Boolean,
) : Event() {

    override fun apply(eventParser: RealtimeEventHandler, source: EventSource) {
        val memberId = eventParser.workspaceContext.getActiveUserId() ?: ""
        // Both timestampMilli and lastMessageTimestampMilli take this value in epoch milliseconds.
        val now: Long = Instant.now().toEpochMilli()
        // The raw cT string is matched against each ChannelType's type value, and an unmatched
        // string gives ChannelType.Private.
        val type =
            ChannelType.values().find {
                it.type == channelType
            } ?: ChannelType.Private

        // A null user list counts as empty, so the active user is then neither a member nor found
        // in hU.
        val isMember = (channelUserIds ?: emptyList()).contains(memberId)
        val isFavorite = (hostUserIds ?: emptyList()).contains(memberId)

        // The value passed as isHidden is whether the active user is in hU. sectionId is derived
        // from the raw cT string and appBot, not from the resolved type.
        val channel =
            ChannelEntity(
                channelId = channelId,
                workspaceId = workspaceId,
                channelType = type,
                name = channelName ?: "",
                description = "",
                unread = 0,
                mentions = 0,
                creator = "",
                creationTimestamp = "",
                timestampMilli = now,
                lastMarkTimestamp = "",
                lastMarkTimestampMilli = 0L,
                lastMessageTimestamp = "",
                lastMessageTimestampMilli = now,
                isMember = isMember,
                isMain = false,
                isArchived = false,
                isMuted = false,
                isHidden = isFavorite,
                sectionId = SharedHelpers.sectionId(channelType, appBot),
                isPostingAllowed = true,
                allowThreads = true,
                allowMentions = true,
                mobileNotificationPreferences = null,
                desktopNotificationPreferences = null,
                notifyAboutRepliesInThreads = true,
                isAddonBot = appBot
            )

        val channelsRepository = eventParser.channelsRepository
        // The channel row is upserted first, and then members are added. The member list is cU, or
        // an empty list when cU is null.
        channelsRepository.channelsDao.upsertChannels(channel)
        channelsRepository.addMembers(workspaceId, channelId, channelUserIds ?: emptyList())
    }

    override fun toString(): String =
        "ChannelCreated(cId=$channelId, cN=$channelName, cT=$channelType, hU=$hostUserIds, cU=$channelUserIds, aBot=$appBot)"
}
