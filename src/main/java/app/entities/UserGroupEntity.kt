/*
 * Immutable user group record holding its member user ids and channel ids each as one string
 * rather than a list.
 */
package app.entities

data class UserGroupEntity(
    val id: String,
    val name: String,
    val handle: String,
    val description: String,
    val workspaceId: String,
    val deactivated: Boolean,
    val workspaceUserIds: String,
    val channelIds: String,
)
