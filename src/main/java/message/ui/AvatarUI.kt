/*
 * Sealed marker type, so its implementations must live in this package and module.
 */
package message.ui

sealed interface AvatarUI
