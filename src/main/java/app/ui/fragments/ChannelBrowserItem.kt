/*
 * One channel-browser row, keyed by id for list diffing.
 */
package app.ui.fragments

data class ChannelBrowserItem(
    val id: String,
    val name: String,
    val isPublic: Boolean,
    val isMember: Boolean,
)
