/*
 * Renders channel search results in a list. Channel results use the regular-channel row, while
 * Direct and Group results share the member row. getItemViewType picks the row type from the
 * result's subtype, and onCreateViewHolder builds the matching holder. onBindViewHolder then casts
 * the holder back to that type, so the two mappings must stay in step or the cast fails. Each
 * holder sends row clicks to the shared onChannelClick callback: true for Channel rows, false for
 * Direct and Group rows. New lists arrive through setItems and are diffed by ChannelDiffCallback.
 */
package app.search.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import avatar.presence.AvatarPresenceStatus
import app.binding.ChannelItemBinding
import app.binding.SearchRegularChannelBinding
import app.text.links.ViewClickListener
import app.util.getPresenceIconRes
import app.util.setArchiveIcon
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.newmessage.SearchResult
import search.SelectableFilter

class SearchChannelAdapter(
    private val onChannelClick: (SelectableFilter, Boolean) -> Unit
) : ListAdapter<SearchResult, RecyclerView.ViewHolder>(ChannelDiffCallback) {

    /**
     * Channel results map to TEAM (0); Direct, Group and any other subtype map to CHANNEL (1).
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is SearchResult.Channel) TEAM else CHANNEL

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast relies on getItemViewType: a Channel item always got a ChannelViewHolder, and
        // any other item a MemberViewHolder.
        when (val item = getItem(position)) {
            is SearchResult.Channel -> {
                (holder as ChannelViewHolder).bindChannel(item)
            }

            is SearchResult.Direct -> {
                (holder as MemberViewHolder).bindDirect(item)
            }

            is SearchResult.Group -> {
                (holder as MemberViewHolder).bindGroup(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TEAM -> {
                // Inflated with attachToRoot false because RecyclerView attaches the row itself;
                // the parent only supplies layout params.
                val view = inflater.inflate(R.layout.item_search_regular_channel, parent, false)
                // Bind the child views by hand; the last id tried is reported when one is missing
                var missingId = R.id.cbChannel
                val checkBox = ViewBindings.findChildViewById<View>(view, R.id.cbChannel) as CheckBox?
                if (checkBox != null) {
                    missingId = R.id.ivChannelIcon
                    val channelIcon = ViewBindings.findChildViewById<View>(view, R.id.ivChannelIcon) as ImageView?
                    if (channelIcon != null) {
                        missingId = R.id.llChannelData
                        val channelData = ViewBindings.findChildViewById<View>(view, R.id.llChannelData) as LinearLayout?
                        if (channelData != null) {
                            missingId = R.id.tvChannelDescription
                            val channelDescription = ViewBindings.findChildViewById<View>(view, R.id.tvChannelDescription) as TextView?
                            if (channelDescription != null) {
                                missingId = R.id.tvChannelName
                                val channelName = ViewBindings.findChildViewById<View>(view, R.id.tvChannelName) as TextView?
                                if (channelName != null) {
                                    // Reached only when all five children were found. The root is
                                    // cast to ConstraintLayout, so a different root type in the
                                    // layout throws ClassCastException here.
                                    val binding = SearchRegularChannelBinding(
                                        view as ConstraintLayout,
                                        checkBox,
                                        channelIcon,
                                        channelData,
                                        channelDescription,
                                        channelName
                                    )
                                    return ChannelViewHolder(binding, onChannelClick)
                                }
                            }
                        }
                    }
                }
                // getResourceName reports the missing id by its resource name rather than as a raw
                // integer.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            CHANNEL -> {
                // The parent is cast to RecyclerView for inflation; any other parent type throws
                // ClassCastException.
                val binding = ChannelItemBinding.inflate(inflater, parent as RecyclerView)
                MemberViewHolder(binding, onChannelClick)
            }

            else -> error("View type not yet implemented")
        }
    }

    /**
     * Holds the regular-channel row for a Channel result. bindChannel sets every view it touches
     * on each bind, because a recycled row would otherwise keep the previous item's state.
     */
    private class ChannelViewHolder(
        private val binding: SearchRegularChannelBinding,
        private val onChannelClick: (SelectableFilter, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindChannel(item: SearchResult.Channel) {

            with(binding) {
                // Archived channels dim the name and description block to 60% opacity; all others
                // are fully opaque.
                channelData.alpha = when (item.isArchived) {
                    true -> 0.6F
                    else -> 1f
                }

                setArchiveIcon(channelIcon, item.isArchived, item.isPublic)

                channelName.text = item.channelName
                // The description shows only for members or archived channels, and when both are
                // true the member text wins. Example: archived and not a member shows the archived
                // text; archived and a member shows the member text; neither hides the line.
                channelDescription.isVisible = item.isMember || item.isArchived
                channelDescription.text = when (item.isMember) {
                    true -> root.context.getString(R.string.search_channel_is_member)
                    else -> root.context.getString(R.string.search_channel_is_archived)
                }

                checkBox.isChecked = item.isChecked

                // The flag true marks a Channel result. This listener does not touch the checkbox;
                // its tick follows item.isChecked on the next bind.
                root.setOnClickListener(ViewClickListener { onChannelClick.invoke(item.toSelectableFilter(), true) })
            }
        }
    }

    /**
     * Shared by Direct and Group results. Both bind paths write to the same views, so each sets
     * appLabel, description and both alpha values explicitly, and a recycled row shows nothing
     * left over from the other kind.
     */
    private class MemberViewHolder(
        private val binding: ChannelItemBinding,
        private val onChannelClick: (SelectableFilter, Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindDirect(item: SearchResult.Direct) {
            with(binding) {
                with(binding.avatar) {
                    setAvatar(AvatarArgument.ImageUrl(item.avatar))
                    // The presence badge is built from the user's role, presence, do-not-disturb
                    // and bot flags; the group path clears it instead.
                    setPresenceStatus(
                        AvatarPresenceStatus(
                            getPresenceIconRes(
                                userRole = item.userRole,
                                isPresent = item.isPresent,
                                isInDnd = item.isInDnd,
                                isAlriliaBot = item.isAlriliaBot,
                                isAddonBot = item.isAddonBot,
                            )
                        )
                    )
                }

                channelName.text = item.displayName
                appLabel.isVisible = item.isAddonBot
                // A blank title (empty or whitespace only) hides the description line.
                description.isVisible = item.title.isNotBlank()
                description.text = item.title


                // Deactivated users dim both the text block and the avatar to 60%.
                val alpha = if (item.isDeactivated) 0.6f else 1.0f
                channelData.alpha = alpha
                avatar.alpha = alpha

                checkBox.isChecked = item.isChecked

                // false tells the callback this is not a Channel result.
                root.setOnClickListener(ViewClickListener { onChannelClick.invoke(item.toSelectableFilter(), false) })
            }
        }

        fun bindGroup(item: SearchResult.Group) {
            with(binding) {
                with(avatar) {
                    // The avatar shows the member count minus one. For example, a group with 4
                    // members shows "3".
                    setAvatar(
                        AvatarArgument.Text(
                            (item.members.size - 1).toString()
                        )
                    )
                    // Groups have no presence badge; passing null clears one left by a recycled
                    // Direct row.
                    setPresenceStatus(null)
                }
                channelName.text = item.groupName
                // Hidden so a recycled Direct row's bot label and title do not carry over.
                appLabel.setGone()
                description.setGone()
                channelData.alpha = 1f
                avatar.alpha = 1f


                checkBox.isChecked = item.isChecked

                root.setOnClickListener(ViewClickListener {
                    onChannelClick.invoke(item.toSelectableFilter(), false)
                })
            }
        }
    }

    /**
     * areItemsTheSame uses == and only within one subtype, so a Channel never matches a Direct or
     * Group. Any change to a result makes DiffUtil treat it as a removed item plus an inserted
     * one, not as an updated row.
     */
    private object ChannelDiffCallback : DiffUtil.ItemCallback<SearchResult>() {
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult) =
            when (oldItem) {
                is SearchResult.Channel -> {
                    newItem is SearchResult.Channel &&
                            oldItem == newItem
                }

                is SearchResult.Direct -> {
                    oldItem is SearchResult.Direct &&
                            newItem is SearchResult.Direct &&
                            oldItem == newItem
                }

                is SearchResult.Group -> {
                    oldItem is SearchResult.Group && newItem is SearchResult.Group &&
                            oldItem == newItem
                }
            }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, and those were already
         * equal.
         */
        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult) =
            oldItem == newItem
    }

    companion object {
        /**
         * TEAM is the view type for Channel results; CHANNEL is the view type for Direct and Group
         * results.
         */
        private const val TEAM = 0
        private const val CHANNEL = 1

    }

    /** Shows [items] as the list. */
    fun setItems(items: List<SearchResult>) = submitList(items)
}
