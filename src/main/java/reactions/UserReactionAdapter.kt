/*
 * Shows UserReaction items in a RecyclerView, diffing them by id and passing taps back through a
 * callback. Each view holder keeps the item it last bound. Its one click listener is set at
 * creation, so it always reports the current item. Binding fills in the name, title, avatar and
 * presence, then shows a text emoji, an image emoji or no emoji.
 */
package reactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import avatar.presence.AvatarPresenceStatus
import app.binding.ItemUserReactionBinding
import app.callback.CustomEmojiUi
import app.util.getPresenceIconRes
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji

class UserReactionAdapter(
    private val onItemClick: (UserReaction) -> Unit
) : ListAdapter<UserReaction, UserReactionAdapter.UserReactionViewHolder>(UserReactionAdapter.UserReactionDiffCallback) {

    object UserReactionDiffCallback : DiffUtil.ItemCallback<UserReaction>() {
        override fun areItemsTheSame(
            oldItem: UserReaction,
            newItem: UserReaction
        ): Boolean {
            // Rows count as the same entry when their ids match, so a changed field under the same
            // id leads to a rebind rather than a remove and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UserReaction,
            newItem: UserReaction
        ): Boolean {
            // Data-class equality compares every field, so any change, such as presence or emoji,
            // triggers a rebind.
            return oldItem == newItem
        }
    }

    inner class UserReactionViewHolder(
        val binding: ItemUserReactionBinding,
        onItemClick: (UserReaction) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind; clicks before then are ignored.
         */
        private var item: UserReaction? = null

        init {
            binding.root.setOnClickListener {
                item?.let { onItemClick(it) }
            }
        }

        fun onBind(item: UserReaction) {
            with(binding) {
                this@UserReactionViewHolder.item = item
                // A blank name falls back to a localised placeholder string.
                tvFullName.text = item.name.ifBlank { root.context.getString(R.string.unknown_user) }

                tvTitle.text = item.title
                tvTitle.visibility = if (item.title.isBlank()) View.GONE else View.VISIBLE

                val avatarArgs = AvatarArgument.ImageUrl(item.avatar)
                ivAvatar.setAvatar(avatarArgs)

                val presence = getPresenceIconRes(
                    item.userRole,
                    item.isOnline,
                    item.isInDnd,
                    item.isAlriliaBot,
                    item.isAddonBot
                )
                ivAvatar.setPresenceStatus(AvatarPresenceStatus(presence))

                // The container is shown first because a recycled holder may have hidden it for an
                // earlier item that had no reaction.
                clEmoji.show()
                when (val emoji = item.reactionEmoji) {
                    is Emoji -> {
                        // Only one of the text and image views is visible in a row, so each branch
                        // hides the other one.
                        ivReactionEmoji.setGone()
                        tvReactionEmoji.show()
                        tvReactionEmoji.text = emoji.emoji
                    }

                    is CustomEmojiUi -> {
                        tvReactionEmoji.setGone()
                        ivReactionEmoji.show()
                        ivReactionEmoji.loadEmoji(emoji.image)
                    }

                    null -> clEmoji.setGone()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: UserReactionViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.onBind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserReactionViewHolder {
        val binding = ItemUserReactionBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_user_reaction, parent, false
            )
        )
        return UserReactionViewHolder(binding, onItemClick)
    }
}
