/*
 * Shows one Member in a list row, with name, title, avatar, a presence icon worked out from role,
 * online, do-not-disturb and bot flags, an app-bot label and a status emoji. The holder keeps the
 * last bound member for its one click listener.
 */
package members

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemberItemBinding
import avatar.presence.AvatarPresenceStatus
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import emoji.EmojiRepository
import text.PresenceIcons

class MemberViewHolder(
    private val binding: MemberItemBinding,
    private val emojisRepository: EmojiRepository,
    onItemClick: (Member) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Null until the first bind, so a click before then does nothing.
     */
    private var member: Member? = null

    init {
        // Set once per holder but reads member at click time, so after recycling a click reports
        // the newly bound member.
        binding.root.setOnClickListener { member?.let { onItemClick(it) } }
    }

    fun bind(member: Member) {
        this.member = member
        binding.fullName.text = member.name
        binding.title.text = member.title
        // A blank title such as "  " is hidden rather than shown as an empty line.
        binding.title.visibility =
            if (member.title.isBlank()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.avatar.setAvatar(AvatarArgument.ImageUrl(member.avatar))
        binding.avatar.setPresenceStatus(
            AvatarPresenceStatus(
                PresenceIcons.getPresenceStatus(
                    member.userRole,
                    member.isOnline,
                    member.isInDnd,
                    member.isAlriliaBot,
                    member.isAddonBot,
                )
            )
        )
        binding.txtAppBot.visibility = if (member.isAddonBot) View.VISIBLE else View.GONE
        binding.statusEmoji.visibility =
            if (member.customStatusCode != null) View.VISIBLE else View.GONE
        // When the code is null the old emoji text stays, but the view was just set to GONE.
        member.customStatusCode?.let { binding.statusEmoji.text = emojisRepository.getEmojiValue(it) }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
