package com.alrilia.feature.newmessage

import app.drafts.DraftMessageViewModel
import app.entities.WorkspaceMemberRole

/*
 * What the new-message screen needs of its lists and view models, under the names it uses.
 */

/** Shows the destinations found as search results: none checked yet, all selectable. */
internal fun SearchResultsAdapter.submitList(destinations: List<Destination>) =
    setResults(destinations.map { it.toSearchResult() })

internal fun Destination.toSearchResult(): SearchResult = when (this) {
    is Destination.Channel -> SearchResult.Channel(
        channelId, channelName, 0L, isPublic, isArchived, isMember = true, isMain = false, isChecked = false
    )
    is Destination.Direct -> SearchResult.Direct(
        userId, displayName, 0L, "", email, avatar, isPresent, isInDnd, isAlriliaBot, isAddonBot,
        WorkspaceMemberRole.valueOf(userRole.name), isSelfChannel, isDeactivated = false, channelId = null,
        isChecked = false, isEnabled = true
    )
    is Destination.Group -> SearchResult.Group(groupId, groupName, 0L, members, isChecked = false)
}

/** Points the draft of the screen at the conversation picked, whose draft is then shown. */
internal fun DraftMessageViewModel.updateChannel(channelId: String) {
    this.channelId.value = channelId
}
