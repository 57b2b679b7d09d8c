/*
 * Turns one mixed list of keyed suggestions (mentions, emoji and app commands) into RecyclerView
 * rows with three layouts. getItemViewType gives each item a code of 0, 1 or 2 from its runtime
 * type. onCreateViewHolder inflates the binding for that code, and onBindViewHolder tests the item
 * type again and casts both holder and item, so all three places must stay in step. Taps go to the
 * optional listener. MentionDiffCallback lets the ListAdapter match old and new lists by key.
 */
package app.workspace.factories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.clear
import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.auth.systemDpToPx
import avatar.presence.AvatarPresenceStatus
import app.binding.ChannelItemBinding
import app.binding.EmojiSuggestionBinding
import app.binding.MentionItemBinding
import app.callback.CustomEmojiUi
import app.callback.MentionableEmoji
import app.text.EmojiState
import app.util.getPresenceIconRes
import app.entities.WorkspaceMemberRole
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import conversation.integrations.AppCommand
import commands.model.CommandType
import model.contract.Keyed

/**
 * Items are supplied through ListAdapter.submitList, which diffs the new list against the current
 * one using MentionDiffCallback before it dispatches updates.
 */
class MentionAdapter : ListAdapter<Keyed, RecyclerView.ViewHolder>(MentionDiffCallback) {
    inner class MentionViewHolder(val binding: MentionItemBinding) : RecyclerView.ViewHolder(binding.root)
    inner class EmojiViewHolder(val binding: EmojiSuggestionBinding) : RecyclerView.ViewHolder(binding.root)

    inner class AppCommandViewHolder(val binding: ChannelItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Click handlers read this field at tap time, so a listener set after binding still gets taps;
     * while it is null, taps do nothing.
     */
    var listener: MentionAvatarCallback? = null

    /**
     * Codes are 0 for Mention, 1 for MentionableEmoji and 2 for AppCommand, the same codes
     * onCreateViewHolder switches on; any other Keyed item throws during layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Mention -> 0
            is MentionableEmoji -> 1
            is AppCommand -> 2
            else -> throw IllegalStateException("There is no type that matches")
        }
    }

    /**
     * Rows are reused, so each branch sets the visibility of the views it uses; the holder cast in
     * each branch holds only because the view type came from the same item type.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (val keyedItem = getItem(position)) {
            is Mention -> {
                viewHolder as MentionViewHolder
                val item = keyedItem as Mention
                viewHolder.binding.apply {
                    tvName.text = item.name
                    // The avatar image view is reset before the mention-type branch below sets a
                    // new avatar or hides it.
                    ivAvatar.binding.imageViewAvatar.clear()
                    tvAppLabel.isVisible = item.showAppLabel

                    // SPECIAL rows get a 0dp start margin because their avatar is hidden; all
                    // other mention types get 8dp.
                    val channelNameLayoutParams = clChannelName.layoutParams as ViewGroup.MarginLayoutParams
                    channelNameLayoutParams.marginStart = when (item.type) {
                        Mention.MentionType.SPECIAL -> 0.systemDpToPx()
                        else -> 8.systemDpToPx()
                    }
                    // The edited params are assigned back so the view takes the new margin.
                    clChannelName.layoutParams = channelNameLayoutParams

                    when (item.type) {
                        Mention.MentionType.USER_MENTION -> {
                            ivAvatar.show()
                            ivAvatar.setAvatar(AvatarArgument.ImageUrl(item.avatarUrl))
                            // The role is mapped to WorkspaceMemberRole by constant name, and
                            // valueOf throws if no constant has that name; a null role passes
                            // null.
                            ivAvatar.setPresenceStatus(
                                AvatarPresenceStatus(
                                    getPresenceIconRes(
                                        item.role?.let { WorkspaceMemberRole.valueOf(it.name) },
                                        item.presence,
                                        item.isDnd,
                                        false,
                                        item.isBot,
                                    ),
                                )
                            )

                            // With no status emoji the container is hidden; a Unicode Emoji is
                            // shown as text and a CustomEmojiUi is loaded as an image, and each
                            // case hides the other view.
                            when (val emoji = item.emoji) {
                                null -> clEmojiContainer.setGone()
                                else -> {
                                    clEmojiContainer.show()
                                    when (emoji) {
                                        is Emoji -> {
                                            ivEmojiValue.setGone()
                                            tvEmojiValue.show()
                                            tvEmojiValue.text = emoji.getText()
                                        }

                                        is CustomEmojiUi -> {
                                            tvEmojiValue.setGone()
                                            ivEmojiValue.show()
                                            ivEmojiValue.loadEmoji(emoji.imageUrl)
                                        }
                                    }
                                }
                            }

                            tvDescription.apply {
                                // A null or blank description hides the view, but its text is
                                // still assigned.
                                isVisible = item.description.isNullOrBlank().not()
                                text = item.description
                            }
                        }

                        Mention.MentionType.SPECIAL -> {
                            ivAvatar.setGone()
                            // The label only shows when labelResId is non-null.
                            item.labelResId?.let { labelResId ->
                                tvDescription.run {
                                    show()
                                    text = root.context.getString(labelResId)
                                }
                            }
                        }

                        Mention.MentionType.CHANNEL_MENTION -> {
                            ivAvatar.show()
                            // The channel avatar depends on isPublic, and the presence badge is
                            // cleared because channels have none.
                            ivAvatar.setAvatar(AvatarArgument.Channel2(item.isPublic))
                            ivAvatar.setPresenceStatus(null)

                            tvDescription.setGone()
                        }

                        Mention.MentionType.USER_GROUP_MENTION -> {
                            ivAvatar.show()
                            ivAvatar.setAvatar(AvatarArgument.Icon(drawableRes = R.drawable.ic_people))
                            ivAvatar.setPresenceStatus(null)

                            // The text is the group_mention_member_size string formatted with the
                            // member count; for example, a group with 3 members passes 3.
                            tvDescription.run {
                                show()
                                text =
                                    root.context.getString(
                                        R.string.group_mention_member_size,
                                        item.members.size,
                                    )
                            }
                        }
                    }

                    // Mention taps always pass a null drawable as the second argument.
                    root.setOnClickListener {
                        listener?.onAvatarLoaded(item, null)
                    }
                }
            }

            is MentionableEmoji -> {
                viewHolder as EmojiViewHolder
                val item = keyedItem as MentionableEmoji
                viewHolder.binding.apply {
                    // The alias comes from the emoji itself, so it is set the same way for both
                    // emoji kinds.
                    alias.text = item.emoji.getAlias()

                    when (val emoji = item.emoji) {
                        is Emoji -> {
                            ivEmojiValue.setGone()
                            tvEmojiValue.show()
                            var sequence: CharSequence = emoji.getText()
                            // Let EmojiCompat render the emoji when it is ready; keep the raw text otherwise.
                            if (EmojiState.isEmojiCompatInitialized) {
                                // Any Throwable from processing is caught, and a null result is
                                // ignored, so the row falls back to the unprocessed sequence in
                                // either case.
                                try {
                                    val processed = EmojiCompat.get().process(sequence)
                                    if (processed != null) {
                                        sequence = processed
                                    }
                                } catch (e: Throwable) {
                                }
                            }
                            tvEmojiValue.text = sequence
                        }

                        is CustomEmojiUi -> {
                            tvEmojiValue.setGone()
                            ivEmojiValue.show()
                            ivEmojiValue.loadEmoji(emoji.imageUrl)
                        }
                    }

                    viewHolder.itemView.setOnClickListener {
                        // For custom emoji the listener receives whatever drawable the image view
                        // holds at tap time; for Unicode emoji it receives null.
                        listener?.onAvatarLoaded(item, if (item.emoji is CustomEmojiUi) ivEmojiValue.drawable else null)
                    }
                }
            }

            is AppCommand -> {
                viewHolder as AppCommandViewHolder
                val item = keyedItem as AppCommand
                viewHolder.binding.apply {
                    ivAvatar.setAvatar(AvatarArgument.ImageUrl(item.avatar))
                    // Slash commands show their command text; every other command type shows its
                    // display name.
                    appLabel.text = when(item.commandType) {
                        CommandType.SLASH_COMMAND -> item.command
                        else -> item.displayName
                    }
                    channelData.text = item.usageHint
                    // The command type supplies the text for this view through getCommand.
                    channelName.text = item.commandType.getCommand()
                    description.text = item.description

                    root.setOnClickListener {
                        listener?.onAppCommandCallback(item)
                    }
                }
            }
        }
    }

    /**
     * The viewType values here are the codes from getItemViewType; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // attachToParent is false because the RecyclerView adds the row view itself.
            0 -> MentionViewHolder(
                MentionItemBinding.inflate(inflater, parent, false),
            )

            1 -> {
                val binding = EmojiSuggestionBinding.inflate(inflater, parent)
                EmojiViewHolder(binding)
            }

            2 -> {
                AppCommandViewHolder(
                    ChannelItemBinding.inflate(inflater, parent, false),
                )
            }

            else -> throw IllegalStateException("There is no type that matches")
        }
    }

    /**
     * Identity is the key hash for mentions and app commands and the id for emoji.
     */
    object MentionDiffCallback : DiffUtil.ItemCallback<Keyed>() {
        /**
         * Items of different types never match, and any Keyed type besides the three handled here
         * never matches either.
         */
        override fun areItemsTheSame(
            oldItem: Keyed,
            newItem: Keyed,
        ): Boolean =
            when (oldItem) {
                is Mention -> newItem is Mention && oldItem.keyHash() == newItem.keyHash()
                is MentionableEmoji -> newItem is MentionableEmoji && oldItem.id == newItem.id
                is AppCommand -> newItem is AppCommand && oldItem.keyHash() == newItem.keyHash()
                else -> false
            }

        /**
         * This check uses the same key test as areItemsTheSame, so a row is only redrawn when its
         * keyHash or id differs.
         */
        override fun areContentsTheSame(
            oldItem: Keyed,
            newItem: Keyed,
        ): Boolean =
            when (oldItem) {
                is Mention -> newItem is Mention && oldItem.keyHash() == newItem.keyHash()
                is MentionableEmoji -> newItem is MentionableEmoji && oldItem.id == newItem.id
                is AppCommand -> newItem is AppCommand && oldItem.keyHash() == newItem.keyHash()
                else -> false
            }
    }
}
