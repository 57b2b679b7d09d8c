/*
 * An immutable list row for a channel with its unread and mention state, visibility, main and mute
 * flags, section, and whether leaving is allowed.
 */
package app.list

data class UiRegularChannel(
    val channelId: String,
    val name: String,
    val hasUnread: Boolean,
    val mentionsCount: Int,
    val isPublic: Boolean,
    val isMain: Boolean,
    val isMuted: Boolean,
    val sectionId: String,
    val canLeaveChannel: Boolean,
) : UiItem
