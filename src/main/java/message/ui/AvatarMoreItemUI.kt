/*
 * Avatar entry that pairs a URL with a moreCount number.
 */
package message.ui

data class AvatarMoreItemUI(
    val avatarUrl: String,
    val moreCount: Int
) : AvatarUI
