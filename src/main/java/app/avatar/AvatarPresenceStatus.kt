/*
 * Wraps one Int, the presence icon resource id, as a value type with data-class equality.
 */
package app.avatar

data class AvatarPresenceStatus(val presenceIconResId: Int)
