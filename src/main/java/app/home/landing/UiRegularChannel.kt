/*
 * A HomeItem with a channel's id, name, unread and mention state, flags and section.
 */
package app.home.landing

data class UiRegularChannel(
    val channelId: String,
    val name: String,
    val hasUnread: Boolean,
    val mentionsCount: Int,
    val isPublic: Boolean,
    val isMain: Boolean,
    val isMuted: Boolean,
    val sectionId: String
) : HomeItem
