/*
 * Draws one member row: name, title, avatar with presence icon, bot tag and status emoji. The
 * click listener is set once, and bind swaps the member it reports. Holders are reused, so each
 * bind resets every view it touches.
 */
package users

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import avatar.presence.AvatarPresenceStatus
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.binding.MemberItemBinding
import app.callback.CustomEmojiUi
import app.callback.EmojiItem
import app.util.getPresenceIconRes
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji

class MemberViewHolder(
    private val binding: MemberItemBinding,
    onItemClick: (member: Member) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until the first bind, and a click before then does nothing.
     */
    private var member: Member? = null

    init {
        // The listener reads the field when clicked, so it reports whichever member was bound
        // last.
        binding.root.setOnClickListener { member?.let(onItemClick) }
    }

    fun bind(member: Member) {
        this.member = member

        binding.fullName.text = member.name.ifBlank {
            itemView.context.getString(R.string.unknown_user)
        }

        binding.tvTitle.text = member.title
        // A blank title hides the view, so no empty gap is left.
        binding.tvTitle.isVisible = member.title.isNotBlank()

        binding.avatar.setAvatar(
            AvatarArgument.ImageUrl(url = member.avatar)
        )

        binding.avatar.setPresenceStatus(
            AvatarPresenceStatus(
                presenceIconResId = getPresenceIconRes(
                    member.userRole,
                    isPresent = member.isOnline,
                    isInDnd = member.isInDnd,
                    isAlriliaBot = member.isAlriliaBot,
                    isAddonBot = member.isAddonBot
                )
            )
        )

        binding.txtAppBot.isVisible = member.isAddonBot

        // Every branch sets both emoji views. Without this, a recycled row could keep the previous
        // member's emoji visible.
        when (val emoji: EmojiItem? = member.emoji) {
            is CustomEmojiUi -> with(binding) {
                tvStatusEmoji.setGone()
                ivStatusEmoji.show()
                ivStatusEmoji.loadEmoji(imageUrl = emoji.imageUrl)
            }

            is Emoji -> with(binding) {
                ivStatusEmoji.setGone()
                tvStatusEmoji.show()
                tvStatusEmoji.text = emoji.unicode
            }

            null -> with(binding) {
                tvStatusEmoji.setGone()
                ivStatusEmoji.setGone()
            }
        }
    }
}
