package users

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.MemberItemBinding
import avatar.presence.AvatarPresenceStatus
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView

/**
 * The views of item_member by their layout ids. The binding holds them as plain Views because it
 * also serves a second layout; a member row is always the item_member one.
 */
internal val MemberItemBinding.tvTitle: TextView get() = title as TextView

internal val MemberItemBinding.txtAppBot: TextView get() = appBotLabel as TextView

internal val MemberItemBinding.tvStatusEmoji: TextView get() = statusEmojiText as TextView

internal val MemberItemBinding.ivStatusEmoji: ImageView get() = statusEmoji

/** Shows [avatarArgument] on the row's avatar, an [AvatarStatusView] in item_member. */
internal fun View.setAvatar(avatarArgument: AvatarArgument) =
    (this as AvatarStatusView).setAvatar(avatarArgument)

/** Shows [presenceStatus] on the row's avatar, an [AvatarStatusView] in item_member. */
internal fun View.setPresenceStatus(presenceStatus: AvatarPresenceStatus?) =
    (this as AvatarStatusView).setPresenceStatus(presenceStatus)
