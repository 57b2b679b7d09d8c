/*
 * Fills one reused row of the channel item layout from a single user result. It sets the avatar,
 * presence icon, name and optional title, and attaches a tap handler that reports the user's
 * routeId. Each bind sets every visibility, alpha and listener again, so nothing carries over from
 * the row's previous user.
 */
package usersearch

import androidx.core.view.isGone
import androidx.core.view.isVisible
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import avatar.presence.AvatarPresenceStatus
import app.binding.ChannelItemBinding
import app.util.getPresenceIconRes
import app.text.links.ViewClickListener
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import search.SearchUser

internal class UserViewHolder(
    private val binding: ChannelItemBinding,
    private val onUserClick: (userId: String) -> Unit,
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(userResult: SearchUser.UserElement) {
        // The checkbox is always hidden for user rows.
        binding.cbChannel.setGone()
        binding.tvAppLabel.isVisible = userResult.addonBot

        // A deactivated user's avatar and text are dimmed to 0.6 alpha. Setting 1.0 otherwise
        // clears the dimming left by a previous user.
        binding.avatar.alpha = if (userResult.deactivated) 0.6f else 1.0f
        binding.channelData.alpha = if (userResult.deactivated) 0.6f else 1.0f
        binding.avatar.setAvatar(AvatarArgument.ImageUrl(userResult.avatar))
        // The presence icon comes from the role, the presence and do-not-disturb flags, and both
        // bot flags.
        binding.avatar.setPresenceStatus(
            AvatarPresenceStatus(
                getPresenceIconRes(
                    userResult.userRole,
                    userResult.present,
                    userResult.inDnd,
                    userResult.alriliaBot,
                    userResult.addonBot
                )
            )
        )
        binding.channelName.text = userResult.displayName

        (binding.tvDescription as TextView).let { textView ->
            val showDescription = userResult.title.isNotBlank() && !userResult.addonBot
            textView.isGone = !showDescription
            textView.text = userResult.title
        }

        // The listener captures this bind's userResult. Rebinding replaces it, so the tap always
        // reports the user on screen.
        binding.root.setOnClickListener(ViewClickListener { onUserClick(userResult.routeId) })
    }
}
