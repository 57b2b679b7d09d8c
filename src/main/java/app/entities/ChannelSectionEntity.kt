/*
 * Immutable data-class record for one channel section; isExpanded defaults to true when omitted.
 */
package app.entities

data class ChannelSectionEntity(
    val id: String,
    val type: String,
    val label: String,
    val icon: String,
    val iconCode: String,
    val order: Int,
    val workspaceId: String,
    val isExpanded: Boolean = true,
)
