/*
 * Converts between the search view's ConversationItem2 and the chip container's ConversationItem
 * in both directions. Each user, channel or group keeps its id, name, selected flag and its own
 * extra fields, so selection state survives the round trip.
 */
package com.alrilia.feature.custom_views

import com.alrilia.core.platform.conversation_flexbox.ConversationFlexboxLayout
import com.alrilia.core.platform.conversation_flexbox.ConversationItem
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

/*
 * SearchChannelView works with ConversationItem2; its chip container shows ConversationItem.
 */

internal fun ConversationItem2.isSelected(): Boolean = when (this) {
    is ConversationItem2.UserItem -> selected
    is ConversationItem2.ChannelItem -> selected
    is ConversationItem2.GroupItem -> selected
}

/**
 * Builds the chip for this item and copies the selected flag, so the chip is drawn in the matching
 * state. A user's role, icon and addon-bot flag are copied with it.
 */
internal fun ConversationItem2.toChipItem(): ConversationItem = when (this) {
    is ConversationItem2.UserItem -> ConversationItem.User(id, name, selected, iconUrl, userRole, isAddonBot)
    is ConversationItem2.ChannelItem -> ConversationItem.Channel(id, name, selected, iconResId)
    is ConversationItem2.GroupItem -> ConversationItem.Group(id, name, selected, membersCount)
}

/** A tapped chip is handed to onSelected as the ConversationItem2 it was made from. */
internal fun ConversationFlexboxLayout.setOnItemSelected(onSelected: (ConversationItem2) -> Unit) {
    // This replaces any earlier callback on the layout. Each tap rebuilds a ConversationItem2 from
    // the chip's fields, so onSelected receives a new object rather than the instance toChipItem
    // was called on.
    onItemSelected = { item ->
        when (item) {
            is ConversationItem.User -> onSelected(ConversationItem2.UserItem(item.id, item.name, item.isSelected, item.iconUrl, item.userRole, item.isAddonBot))
            is ConversationItem.Channel -> onSelected(ConversationItem2.ChannelItem(item.id, item.name, item.isSelected, item.iconResId))
            is ConversationItem.Group -> onSelected(ConversationItem2.GroupItem(item.id, item.name, item.isSelected, item.membersCount))
            // No ConversationItem2 becomes a bot chip.
            is ConversationItem.AlriliaBot -> Unit
        }
    }
}
