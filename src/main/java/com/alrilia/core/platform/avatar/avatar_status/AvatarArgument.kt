/*
 * Sealed set of inputs from which an avatar is drawn: text initials, an image URL with or without
 * a text fallback, a drawable icon, or a channel or group icon.
 */
package com.alrilia.core.platform.avatar.avatar_status

import androidx.annotation.DrawableRes

sealed interface AvatarArgument {
    data class Text(val text: String) : AvatarArgument
    data class ImageUrlOrText(val url: String?, val fallbackText: String) : AvatarArgument
    data class ImageUrl(val url: String?) : AvatarArgument
    data class Icon(@DrawableRes val iconResId: Int) : AvatarArgument
    data class Channel(val isPublic: Boolean) : AvatarArgument
    data class GroupConversation(val memberCount: Int) : AvatarArgument
}
