/*
 * Holds the resource ID of an avatar's presence icon.
 */
package avatar.presence

data class AvatarPresenceStatus(val presenceIconResId: Int)
