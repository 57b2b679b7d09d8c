/*
 * Shows a call's member list with three row kinds: section headers, in-call participants, and
 * external participants asking to join. Each row kind comes from the item's ListItem subtype.
 * getItemViewType maps each subtype to a number. onCreateViewHolder inflates the binding for that
 * number, and onBindViewHolder casts the holder back by subtype, so these three methods must stay
 * in step. Member and request rows share one ActionDispatcher for clicks. DiffCallback matches
 * rows by header text or participant id and compares whole data objects for content.
 */
package app.action

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.loadCircleWithPlaceholder
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.binding.CallMemberBinding
import app.binding.CallMemberSectionBinding
import app.binding.VoiceMessageBinding
import app.callback.CustomEmojiUi
import app.callbacks.ActionDispatcher
import app.calls.model.CallType
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji

internal class CallMembersAdapter(
    private val onItemClick: ActionDispatcher,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * Read only while binding, so changing it affects only rows bound afterwards.
     */
    var isReactionsDisabled = false

    /**
     * The when has no else branch, so it must cover every ListItem subtype. Adding a subtype needs
     * a new number here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is CallMemberSectionUi -> 1
            is CallMemberUi -> 2
            is CallExternalParticipantUi -> 3

        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CallMemberSectionUi -> {
                holder as SectionViewHolder
                holder.binding.tvTitle.text = item.text
            }

            is CallMemberUi -> {
                holder as MemberViewHolder
                val disableReactions = isReactionsDisabled
                val participant = item.data
                holder.run {
                    data = participant

                    binding.run {
                        val svAvatar = binding.ivAvatar
                        tvFullName.text = participant.name
                        // The text is reset on every bind, so a recycled row never ends up with
                        // the suffix twice.
                        if (participant.localParticipant) {
                            tvFullName.append(" (You)")
                        }
                        svAvatar.loadCircleWithPlaceholder(participant.avatar)

                        // Raised-hand rows show only the hand icon. Other rows show pin and remove
                        // controls instead.
                        if (item.isRaisedHandMembers) {
                            binding.ivRaisedHand.visibility = View.VISIBLE
                            binding.ivPin.visibility = View.GONE
                            binding.ivRemove.visibility = View.GONE
                        } else {
                            binding.ivRaisedHand.visibility = View.GONE
                            binding.ivPin.visibility = View.VISIBLE
                            binding.ivRemove.visibility = View.VISIBLE

                            // Pinning is off for the local user and for DIRECT calls. A disabled
                            // pin is drawn at half opacity.
                            val isPinningEnabled =
                                !participant.localParticipant && item.callType != CallType.DIRECT

                            binding.ivPin.isEnabled = isPinningEnabled
                            binding.ivPin.alpha = if (isPinningEnabled) 1f else 0.5f
                            binding.ivPin.isSelected = participant.pinned

                            // Remove needs pinning enabled and isReactionsDisabled false. For
                            // example, a remote member in a non-DIRECT call with the flag set gets
                            // a dimmed, disabled remove icon.
                            val isRemoveEnabled = isPinningEnabled && !disableReactions
                            binding.ivRemove.isEnabled = isRemoveEnabled
                            binding.ivRemove.alpha = if (isRemoveEnabled) 1f else 0.5f
                        }

                        val ivReactionEmojiContainer = binding.clEmoji
                        val reaction = participant.reaction
                        // With no reaction, the emoji container is hidden and the avatar is
                        // restored, which clears whatever a recycled row showed before.
                        if (reaction == null) {
                            ivReactionEmojiContainer.setGone()
                            svAvatar.show()
                        } else {
                            val ivReactionEmoji = binding.ivReactionEmoji
                            val tvReactionEmoji = binding.tvReactionEmoji
                            // A standard Emoji is drawn as text, while a CustomEmojiUi is loaded
                            // as an image from its URL. Each branch hides the other view.
                            when (reaction) {
                                is Emoji -> {
                                    ivReactionEmoji.setGone()
                                    tvReactionEmoji.show()

                                    tvReactionEmoji.text = reaction.character
                                }
                                is CustomEmojiUi -> {
                                    tvReactionEmoji.setGone()
                                    ivReactionEmoji.show()

                                    ivReactionEmoji.loadEmoji(reaction.imageUrl)
                                }
                            }

                            // INVISIBLE keeps the avatar's layout space while the reaction is
                            // shown in its place.
                            svAvatar.visibility = View.INVISIBLE
                            ivReactionEmojiContainer.show()
                        }
                    }
                }
            }
            is CallExternalParticipantUi -> {
                // The holder's button listeners read data.id, so data must be set here before the
                // row can be clicked.
                holder as CallRequestViewHolder
                holder.data = item.data
                val binding = holder.binding
                val ivAvatar = binding.ivAvatar
                ivAvatar.loadCircleWithPlaceholder(item.data.avatarPath)
                binding.tvExternalUsername.text = item.data.username

                // This uses the list item's own reaction, not a field of the participant data.
                val reaction = item.reaction
                if (reaction == null) {
                    binding.clEmoji.setGone()
                    ivAvatar.show()
                } else {
                    val tvReactionEmoji = binding.tvReactionEmoji
                    val ivReactionEmoji = binding.ivReactionEmoji
                    when (reaction) {
                        is Emoji -> {
                            ivReactionEmoji.setGone()
                            tvReactionEmoji.show()
                            (tvReactionEmoji as TextView).text = reaction.character
                        }
                        is CustomEmojiUi -> {
                            tvReactionEmoji.setGone()
                            ivReactionEmoji.show()
                            (ivReactionEmoji as ImageView).loadEmoji(reaction.imageUrl)
                        }
                    }

                    // Same swap as member rows: the avatar keeps its space while the reaction
                    // container is shown.
                    ivAvatar.visibility = View.INVISIBLE
                    binding.clEmoji.show()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // These numbers must match getItemViewType. Any other value throws.
        return when (viewType) {
            1 -> SectionViewHolder(
                binding = CallMemberSectionBinding.inflate(
                    /* inflater = */ layoutInflater,
                    /* parent = */ parent,
                    /* attachToParent = */ false,
                ),
            )

            2 -> MemberViewHolder(
                binding = CallMemberBinding.inflate(
                    /* inflater = */ layoutInflater,
                    /* parent = */ parent,
                    /* attachToParent = */ false,
                ),
                onItemClick = onItemClick,
            )

            3 -> CallRequestViewHolder(
                binding = VoiceMessageBinding.inflate(
                    /* inflater = */ layoutInflater,
                    /* parent = */ parent,
                    /* attachToParent = */ false,
                ),
                onItemClick = onItemClick,
            )

            else -> throw IllegalArgumentException("Unsupported view type!")
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Items of different kinds never match. Headers match by text, and both participant kinds
         * match by data.id, so a participant keeps its row when its details change.
         */
        override fun areItemsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean =
            when(oldItem) {
                is CallMemberSectionUi -> newItem is CallMemberSectionUi && oldItem.text == newItem.text
                is CallMemberUi -> newItem is CallMemberUi && oldItem.data.id == newItem.data.id
                is CallExternalParticipantUi -> newItem is CallExternalParticipantUi && oldItem.data.id == newItem.data.id
            }

        /**
         * This relies on data class equality, so a changed reaction, pin state or name counts as
         * new content and the row is rebound.
         */
        override fun areContentsTheSame(
            oldItem: ListItem,
            newItem: ListItem
        ): Boolean = oldItem == newItem

    }
}
