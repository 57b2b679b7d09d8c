/*
 * Holds one channel row's id, display name, visibility and membership.
 */
package app.navigation

data class ChannelBrowserItem(
    val id: String,
    val name: String,
    val isPublic: Boolean,
    val isMember: Boolean,
)
