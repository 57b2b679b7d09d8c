/*
 * Turns ThreadGroupItem values into rows that show a channel header above a nested list of
 * messages. onCreateViewHolder inflates thread_list_item and collects its child views into a
 * ThreadListItemBinding. It wraps that binding, along with the formatter, player, listener and
 * workspace store given here, in a ThreadGroupViewHolder. onBindViewHolder then fills the divider,
 * header, icon and click handlers and hands the messages to the row's ThreadRepliesAdapter.
 * ThreadGroupDiffCallback, passed to the superclass, matches rows by root message id.
 */
package threads.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.l_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionClickListener
import app.audio3.AudioPlayer
import app.auth.setGone
import app.auth.show
import app.binding.ThreadListItemBinding
import app.channel.update.ChannelType
import app.dispatch3.DispatchingClickListener
import app.icons.setPresenceStatusIcon
import app.icons.setTagOrLockIcon
import app.text.MessageTextFormatter
import app.threads.holder.ThreadGroupViewHolder
import app.threads.model.ThreadGroupItem
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import com.alrilia.feature.threads.ui.ThreadsFragment
import p4.b2_2

class ThreadGroupAdapter(
    private val textFormatter: MessageTextFormatter,
    private val audioPlayer: AudioPlayer,
    private val listener: ThreadsFragment.ThreadsListener,
    private val workspaceTimezone: ActiveWorkspaceStore
) : b2_2<ThreadGroupItem, ThreadGroupViewHolder>(
    ThreadGroupDiffCallback()
) {

    /**
     * Each view state is set on every path because recycled rows would otherwise keep values from
     * their previous item. The inner list's adapter is cast to ThreadRepliesAdapter, so binding
     * throws unless that adapter is already set, and it receives the replies with item.root
     * appended last.
     */
    override fun onBindViewHolder(holder: ThreadGroupViewHolder, position: Int) {

        // When A returns null for this position, the method returns early and the holder keeps
        // whatever it showed before.
        val item = A(position) ?: return
        val binding: ThreadListItemBinding = holder.binding
        val rootView = holder.itemView
        val replies = item.replies

        /* ── Top divider ─────────────────────────────────────────────── */
        if (position == 0) {

            // isUnread is compared with true, so a reply whose flag is null counts as read, and an
            // empty replies list gives true. Example: flags [false, null] give true; [null, true]
            // give false.
            val noReplies = item.replies.none { it.isUnread == true }

            // Only the first row can carry the no-new-replies caption, and it then gets the taller
            // button_medium height; otherwise the divider is an empty button_small strip.
            binding.topDivider.text = if (noReplies) {
                rootView.context.getString(R.string.all_threads_no_new_replies)
            } else {
                ""
            }

            val params =
                binding.topDivider.layoutParams as ConstraintLayout.LayoutParams

            params.height = rootView.context.resources.getDimensionPixelSize(
                if (noReplies) R.dimen.button_medium else R.dimen.button_small
            )

            binding.topDivider.layoutParams = params

        } else {

            // Later rows reset text and height explicitly, since a recycled holder may last have
            // shown position 0 with the caption and medium height.
            binding.topDivider.text = ""

            val params =
                binding.topDivider.layoutParams as ConstraintLayout.LayoutParams

            params.height = rootView.context.resources.getDimensionPixelSize(
                R.dimen.button_small
            )

            binding.topDivider.layoutParams = params
        }

        /* ── Channel name + archived state ───────────────────────────── */

        binding.channelName.text = item.channelName

        val isChannelArchived = item.archived

        // An archived channel shows its label and hides the reply button; the two visibilities are
        // always opposite.
        binding.tvArchivedChannel.visibility =
            if (isChannelArchived) View.VISIBLE else View.GONE

        binding.replyButton.visibility =
            if (isChannelArchived) View.GONE else View.VISIBLE

        // Both click listeners are rebuilt on each bind so they carry this item rather than one
        // from an earlier binding of the holder.
        binding.replyButton.setOnClickListener(
            ActionClickListener(
                holder,
                23,
                item
            )
        )

        binding.channelNameContainer.setOnClickListener(
            DispatchingClickListener(
                holder,
                17,
                item
            )
        )

        /* ── Channel icon ────────────────────────────────────────────── */

        binding.channelTypeIcon.setColorFilter(null)

        val ctx = rootView.context

        // The tint was cleared just above because only the Public and Private branch sets one;
        // without that reset, a recycled icon would keep textColorPrimary for other channel types.
        when (item.channelType) {
            // Public and Private both use setTagOrLockIcon, told apart by isPublic, then get the
            // tint and hide tvGroup.
            ChannelType.Public, ChannelType.Private -> {

                setTagOrLockIcon(
                    icon = binding.channelTypeIcon,
                    isPublic = item.channelType == ChannelType.Public,
                    isAI = false
                )

                binding.channelTypeIcon.setColorFilter(
                    k0.a_2.b_2.a(
                        ctx,
                        R.color.textColorPrimary
                    )
                )

                binding.tvGroup.setGone()
                binding.channelTypeIcon.show()

            }
            else -> {

                // Other channel types show either a number in tvGroup or a presence icon, chosen
                // by showReplyCount; after either branch exactly one of the two is visible.
                if (item.showReplyCount) {

                    // The number shown is one less than replyCount, so a replyCount of 5 shows
                    // "4".
                    binding.tvGroup.text =
                        (item.replyCount - 1).toString()

                    binding.channelTypeIcon.setGone()
                    binding.tvGroup.show()

                } else {

                    setPresenceStatusIcon(
                        holder.binding.channelTypeIcon,
                        item.isActive,
                        item.isAway,
                        item.isOnline,
                        item.isDnd,
                        item.presence
                    )

                    binding.tvGroup.setGone()
                    binding.channelTypeIcon.show()
                }
            }
        }

        (binding.threadRepliesContainer.adapter
                as ThreadRepliesAdapter)
            .submitList(
                replies + listOf(item.root)
            )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ThreadGroupViewHolder {

        // The RecyclerView attaches the row itself, so the layout is inflated with attachToParent
        // false while parent still supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.thread_list_item, parent, false)

        // Each child view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.channel_name
        val channelName: TextView? = l_2.d(view, R.id.channel_name)
        if (channelName != null) {
            missingId = R.id.channelNameContainer
            val channelNameContainer: LinearLayout? = l_2.d(view, R.id.channelNameContainer)
            if (channelNameContainer != null) {
                missingId = R.id.channel_type_icon
                val channelTypeIcon: ImageView? = l_2.d(view, R.id.channel_type_icon)
                if (channelTypeIcon != null) {
                    missingId = R.id.reply_button
                    val replyButton: Button? = l_2.d(view, R.id.reply_button)
                    if (replyButton != null) {
                        missingId = R.id.thread_replies_container
                        val threadRepliesContainer: RecyclerView? =
                            l_2.d(view, R.id.thread_replies_container)
                        if (threadRepliesContainer != null) {
                            missingId = R.id.topDivider
                            val topDivider: TextView? = l_2.d(view, R.id.topDivider)
                            if (topDivider != null) {
                                missingId = R.id.tvArchivedChannel
                                val tvArchivedChannel: TextView? = l_2.d(view, R.id.tvArchivedChannel)
                                if (tvArchivedChannel != null) {
                                    missingId = R.id.tvGroup
                                    val tvGroup: TextView? = l_2.d(view, R.id.tvGroup)
                                    if (tvGroup != null) {
                                        // The root view is cast to ConstraintLayout, so
                                        // thread_list_item must have one as its root; the eight
                                        // children are passed in the binding's parameter order.
                                        val binding = ThreadListItemBinding(
                                            view as ConstraintLayout,
                                            channelName,
                                            channelNameContainer,
                                            channelTypeIcon,
                                            replyButton,
                                            threadRepliesContainer,
                                            topDivider,
                                            tvArchivedChannel,
                                            tvGroup
                                        )

                                        return ThreadGroupViewHolder(
                                            binding = binding,
                                            audioPlayer = audioPlayer,
                                            textFormatter = textFormatter,
                                            listener = listener,
                                            workspaceTimezone = workspaceTimezone
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight lookups gave null; getResourceName turns the stored
        // id into its full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
