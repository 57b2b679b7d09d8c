/*
 * Binds channel entries into rows that show an icon or avatar, a name and an optional bot label,
 * and reports the chosen channel ID through the constructor callback. Each holder sets its click
 * listener once, when it is created. On click it reads the channel ID from its latest bind, so a
 * recycled row reports the channel it now shows.
 */
package app.jumpto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.JumpToChannelItemBinding
import app.ui.hide
import avatar.presence.AvatarPresenceStatus
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import text.PresenceIcons

/**
 * RecyclerView adapter for the jump-to channel list.
 *
 * Renders two item types:
 * - [ChannelEntry.RegularChannel] — channel icon (public / private)
 * - [ChannelEntry.DirectChannel] — avatar with presence indicator (1:1 DM) or GroupConversation indicator
 *
 * On click, invokes [onChannelChosen] with the channel's ID.
 */
class ChannelListAdapter(
    private val onChannelChosen: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder read this list directly, so each holder indexes into
     * whichever list is current when it is bound.
     */
    var items: List<ChannelEntry> = emptyList()

    override fun getItemCount() = items.size

    class ChannelViewHolder(
        val binding: JumpToChannelItemBinding,
        onChannelChosen: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Matches the adapter's default view type of 0, since getItemViewType is not
             * overridden here.
             */
            const val viewType = 0
        }

        /**
         * Null until the first bind, so a click on a row that was never bound does nothing.
         */
        var channelId: String? = null

        init {
            binding.root.setOnClickListener { channelId?.let(onChannelChosen) }
            binding.name.maxLines = 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds.
        holder as ChannelViewHolder
        val channel = items[position]
        val binding = holder.binding
        val name = channel.displayName

        when (channel) {
            is ChannelEntry.RegularChannel -> {
                binding.indicator.setAvatar(AvatarArgument.Channel(channel.isPublic))
                binding.name.text = name
                holder.channelId = channel.channelId
                // Each branch sets or clears the presence status and the bot label, because
                // holders are recycled and may still carry state from a direct-message row.
                binding.indicator.setPresenceStatus(null)
                binding.txtAppBot.hide()
            }

            is ChannelEntry.DirectChannel -> {
                val membersCount = channel.memberCount
                // More than two members shows a group indicator with the count; for example, 3
                // members gives GroupConversation(3). Two or fewer members, which includes a
                // one-member self channel, shows a single avatar with presence.
                if (membersCount > 2) {
                    binding.indicator.setAvatar(AvatarArgument.GroupConversation(membersCount))
                    binding.indicator.setPresenceStatus(null)
                    binding.txtAppBot.hide()
                } else {
                    binding.indicator.setAvatar(AvatarArgument.ImageUrl(channel.avatarUrl))
                    val status = PresenceIcons.getPresenceStatus(
                        role = channel.userRole,
                        isPresenceOnline = channel.isPresent,
                        isDndOn = channel.isInDnd,
                        isAlriliaBot = channel.isAlriliaBot,
                        isAddonBot = channel.isAddonBot
                    )
                    binding.indicator.setPresenceStatus(AvatarPresenceStatus(status))
                    // The bot label appears only for addon bots, and only in the single-avatar
                    // case.
                    binding.txtAppBot.visibility = if (channel.isAddonBot) View.VISIBLE else View.GONE
                }
                binding.name.text = name
                holder.channelId = channel.channelId
            }
        }
    }

    /**
     * The parent is cast to RecyclerView, so this throws if the adapter is attached to any other
     * kind of view group.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChannelViewHolder(
        JumpToChannelItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent as RecyclerView
        ),
        onChannelChosen
    )
}

/** The row's name and avatar views, as this adapter names them. */
private val JumpToChannelItemBinding.name get() = tvName
private val JumpToChannelItemBinding.indicator get() = ivIndicator
