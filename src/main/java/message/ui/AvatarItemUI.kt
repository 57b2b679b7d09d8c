/*
 * Avatar entry of the sealed AvatarUI type, carrying only a URL.
 */
package message.ui

data class AvatarItemUI(
    val avatarUrl: String
) : AvatarUI
