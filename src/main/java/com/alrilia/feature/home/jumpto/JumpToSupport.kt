/*
 * Bridges between the new-message view model's destinations and the list adapters used by jump-to.
 * includeArchivedChannels runs a continuation built from the view model and the flag. Destinations
 * are mapped one by one into SearchResult rows with neutral list state: a last-access time of
 * zero, unchecked, and fixed membership and deactivation flags.
 */
package com.alrilia.feature.home.jumpto

import app.entities.WorkspaceMemberRole
import app.jumpto.JumpToUser
import app.jumpto.UserListAdapter
import com.alrilia.feature.newmessage.Destination
import com.alrilia.feature.newmessage.NewMessageSearchAdapter
import com.alrilia.feature.newmessage.NewMessageViewModel
import com.alrilia.feature.newmessage.SearchResult
import newmessage.IncludeArchivedChannelsContinuation

/** Shows archived channels among the destinations too (or hides them again). */
internal suspend fun NewMessageViewModel.includeArchivedChannels(include: Boolean) =
    IncludeArchivedChannelsContinuation(this, include)()

/** Replaces the listed users. */
internal fun UserListAdapter.submitItems(items: List<JumpToUser>) = submitList(items)

/** Shows the view model's destinations as search rows; none is checked and each is enabled. */
internal fun NewMessageSearchAdapter.submitItems(destinations: List<Destination>) =
    submitItems(destinations.map { it.toSearchResult() })

/**
 * The role is converted by constant name, so each userRole must have a same-named
 * WorkspaceMemberRole constant or valueOf throws. Channels are marked as joined and not main, and
 * directs as active, enabled, with an empty title and no channel id, whatever the destination's
 * own state.
 */
internal fun Destination.toSearchResult(): SearchResult = when (this) {
    is Destination.Direct -> SearchResult.Direct(
        userId = userId,
        displayName = displayName,
        lastAccessTimestampMilli = 0L,
        title = "",
        email = email,
        avatar = avatar,
        isPresent = isPresent,
        isInDnd = isInDnd,
        isAlriliaBot = isAlriliaBot,
        isAddonBot = isAddonBot,
        userRole = WorkspaceMemberRole.valueOf(userRole.name),
        isSelfChannel = isSelfChannel,
        isDeactivated = false,
        channelId = null,
        isChecked = false,
        isEnabled = true,
    )
    is Destination.Channel -> SearchResult.Channel(
        channelId = channelId,
        channelName = channelName,
        lastAccessTimestampMilli = 0L,
        isPublic = isPublic,
        isArchived = isArchived,
        isMember = true,
        isMain = false,
        isChecked = false,
    )
    is Destination.Group -> SearchResult.Group(
        groupId = groupId,
        groupName = groupName,
        lastAccessTimestampMilli = 0L,
        members = members,
        isChecked = false,
    )
}
