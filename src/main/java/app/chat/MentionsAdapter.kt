/*
 * Shows mention, emoji and app-command suggestions in one RecyclerView list and reports the one
 * the user taps. Items arrive as LabeledParcelable values through ListAdapter. getItemViewType
 * maps each item's class to a view-type constant, and onCreateViewHolder inflates the binding for
 * that constant. onBindViewHolder fills that binding and sets a click handler that passes the item
 * to clickListener. MentionDiffCallback lets the adapter rebind only rows whose identity or shown
 * data changed.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji2.text.EmojiCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.workspace.factories.Mention
import app.workspace.factories.Mention.MentionType.CHANNEL_MENTION
import app.workspace.factories.Mention.MentionType.SPECIAL
import app.workspace.factories.Mention.MentionType.USER_GROUP_MENTION
import app.workspace.factories.Mention.MentionType.USER_MENTION
import app.state.LabeledParcelable
import app.ui.binding.AppCommandItemBinding
import app.ui.binding.EmojiSuggestionItemBinding
import app.ui.binding.ItemMentionBinding
import app.ui.clearImage
import commands.model.AppCommand
import commands.model.CommandType
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import emoji.MentionableEmoji
import text.PresenceIcons.setPresenceIcon
import android.widget.ImageView
import app.richtext2.EmojiInitState

/**
 * Any item that is not a Mention, MentionableEmoji or AppCommand makes getItemViewType throw, so
 * callers must submit only those three kinds.
 */
class MentionsAdapter :
    ListAdapter<LabeledParcelable, RecyclerView.ViewHolder>(
        MentionDiffCallback
    ) {

    companion object {
        /**
         * Each constant links the type returned by getItemViewType to the layout built in
         * onCreateViewHolder, so the three values must stay distinct.
         */
        private const val MENTION_VIEW_TYPE = 0
        private const val EMOJII_VIEW_TYPE = 1
        private const val COMMAND_VIEW_TYPE = 2
    }

    /**
     * Read at click time rather than at bind time, so setting or replacing it later also affects
     * rows already on screen; while it is null, clicks do nothing.
     */
    var clickListener: MentionClickListener? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is Mention -> MENTION_VIEW_TYPE
            is MentionableEmoji -> EMOJII_VIEW_TYPE
            is AppCommand -> COMMAND_VIEW_TYPE
            else -> throw IllegalStateException("There is no type that matches")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val any = getItem(position)
        
        when (any) {
            is Mention -> {
                val mention = any as Mention
                val binding = (holder as MentionViewHolder).binding

                binding.tvName.text = mention.label

                val ivAvatar = binding.ivAvatar

                // Rows are recycled, so the avatar image left from an earlier binding is cleared
                // first; the lookup is null-safe in case the avatar view has no such child.
                ivAvatar.findViewById<ImageView>(R.id.image_view_avatar)?.clearImage()

                binding.tvAppLabel.visibility = if (mention.showAppLabel) View.VISIBLE else View.GONE

                val ivPresenceIndicator = binding.ivPresenceIndicator
                // Each of the four type branches sets both the avatar and the presence visibility,
                // so a recycled row never keeps the previous mention's state.
                when {
                    mention.type == USER_MENTION -> {
                        ivAvatar.visibility = View.VISIBLE
                        ivAvatar.setAvatar(AvatarArgument.ImageUrl(mention.avatarUrl))
                        ivPresenceIndicator.visibility = View.VISIBLE
                        // Only user mentions show a presence indicator, built from the user's bot,
                        // do-not-disturb, presence and role fields.
                        setPresenceIcon(
                            ivPresenceIndicator,
                            mention.isBot,
                            false,
                            mention.isDnd,
                            mention.presence,
                            mention.role
                        )
                    }

                    mention.type == USER_GROUP_MENTION -> {
                        ivPresenceIndicator.visibility = View.GONE
                        ivAvatar.visibility = View.VISIBLE
                        ivAvatar.setAvatar(AvatarArgument.Icon(R.drawable.ic_people))
                    }

                    mention.type == CHANNEL_MENTION -> {
                        ivPresenceIndicator.visibility = View.GONE
                        ivAvatar.visibility = View.VISIBLE
                        ivAvatar.setAvatar(AvatarArgument.Channel(mention.isPublic))
                    }

                    mention.type == SPECIAL -> {
                        ivPresenceIndicator.visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the avatar's space in the layout.
                        ivAvatar.visibility = View.INVISIBLE
                    }
                }

                binding.root.setOnClickListener {
                    clickListener?.onMentionSelected(mention)
                }
            }

            is MentionableEmoji -> {
                val emoji = any as MentionableEmoji
                val viewHolder = holder as EmojiViewHolder

                viewHolder.binding.caption.text = emoji.alias

                // EmojiCompat is used only after initialization is reported, and any processing
                // failure is caught; in either case emojiDisplay is null and the raw emoji string
                // is shown.
                val emojiDisplay = if (EmojiInitState.initialized) {
                    runCatching { EmojiCompat.get().process(emoji.emoji) }.getOrNull()
                } else null

                viewHolder.binding.value.setText(emojiDisplay ?: emoji.emoji)

                viewHolder.binding.root.setOnClickListener {
                    clickListener?.onMentionSelected(emoji)
                }
            }

            is AppCommand -> {
                val command: AppCommand = any as AppCommand
                val binding: AppCommandItemBinding = (holder as AppCommandViewHolder).binding

                binding.ivAvatar.setAvatar(AvatarArgument.ImageUrl(command.avatar))

                // Slash commands show their command text and every other type shows its display
                // name; the type's own command string goes in the separate type label.
                val commandText =
                    if (command.commandType == CommandType.SLASH_COMMAND) command.command
                    else command.displayName

                binding.tvCommand.text = commandText
                binding.tvCommandType.text = command.commandType.command

                binding.tvDescription.text = command.description

                binding.root.setOnClickListener {
                    clickListener?.onMentionSelected(command)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // This must handle every value getItemViewType returns; an unknown view type throws.
        return when (viewType) {
            MENTION_VIEW_TYPE -> {
                val binding = ItemMentionBinding.inflate(layoutInflater, parent, false)

                MentionViewHolder(binding = binding)
            }
            EMOJII_VIEW_TYPE -> {
                val binding = EmojiSuggestionItemBinding.inflate(layoutInflater, parent as RecyclerView)

                EmojiViewHolder(binding = binding)
            }
            COMMAND_VIEW_TYPE -> {
                val binding = AppCommandItemBinding.inflate(layoutInflater, parent, false)

                AppCommandViewHolder(binding = binding)
            }
            else -> throw IllegalStateException("There is no type that matches")
        }
    }

    inner class MentionViewHolder(val binding: ItemMentionBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AppCommandViewHolder(val binding: AppCommandItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    object MentionDiffCallback : DiffUtil.ItemCallback<LabeledParcelable>() {
        override fun areItemsTheSame(oldItem: LabeledParcelable, newItem: LabeledParcelable): Boolean {
            return when {
                // The class is checked first, so a mention and an emoji that share an id are never
                // treated as the same item; app commands are matched by commandKeyHash instead.
                oldItem is Mention -> newItem is Mention && oldItem.id == newItem.id
                oldItem is MentionableEmoji -> newItem is MentionableEmoji && oldItem.id == newItem.id
                oldItem is AppCommand -> newItem is AppCommand && oldItem.commandKeyHash() == newItem.commandKeyHash()
                else -> false
            }
        }

        /**
         * Contents are compared with the fields each row displays, so an item whose shown data
         * changes is rebound.
         */
        override fun areContentsTheSame(
            oldItem: LabeledParcelable,
            newItem: LabeledParcelable
        ): Boolean {
            // If a field is bound in onBindViewHolder but not compared here, changes to it won't
            // refresh the row. For example, a user mention whose presence changes keeps its id:
            // areItemsTheSame is true but this returns false, so the row is rebound in place.
            return when {
                oldItem is Mention -> newItem is Mention && oldItem.id == newItem.id &&
                    oldItem.label == newItem.label && oldItem.showAppLabel == newItem.showAppLabel &&
                    oldItem.type == newItem.type && oldItem.avatarUrl == newItem.avatarUrl &&
                    oldItem.isBot == newItem.isBot && oldItem.isDnd == newItem.isDnd &&
                    oldItem.presence == newItem.presence && oldItem.role == newItem.role &&
                    oldItem.isPublic == newItem.isPublic
                oldItem is MentionableEmoji -> newItem is MentionableEmoji && oldItem.id == newItem.id &&
                    oldItem.alias == newItem.alias && oldItem.emoji == newItem.emoji
                oldItem is AppCommand -> newItem is AppCommand && oldItem.commandKeyHash() == newItem.commandKeyHash() &&
                    oldItem.avatar == newItem.avatar && oldItem.command == newItem.command &&
                    oldItem.displayName == newItem.displayName && oldItem.commandType == newItem.commandType &&
                    oldItem.description == newItem.description
                else -> false
            }
        }
    }

    inner class EmojiViewHolder(val binding: EmojiSuggestionItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
