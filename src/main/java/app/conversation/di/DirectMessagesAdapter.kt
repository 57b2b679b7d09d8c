/*
 * Shows direct-message rows in a RecyclerView, each drawn by a single AvatarView that is inflated
 * per row. ListAdapter diffs submitted lists through DiffCallback, keyed by channelId.
 * onBindViewHolder turns the item's instant string into a short age label and hands it to the view
 * with the item's other fields as an AvatarState.Conversation. Clicks go through the holder, which
 * reports the item it was last bound to.
 */
package app.conversation.di

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AvatarBinding
import app.workspace.WorkspacePreferences
import com.alrilia.R
import com.alrilia.core.platform.avatar.AvatarState
import com.alrilia.core.platform.avatar.AvatarView
import java.time.Instant
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale

class DirectMessagesAdapter(
    private val callback: DirectMessageCallback,
    private val workspaceContext: WorkspacePreferences,
) : ListAdapter<DirectMessageItem, RecyclerView.ViewHolder>(DiffCallback) {

    object DiffCallback : DiffUtil.ItemCallback<DirectMessageItem>() {
        /**
         * Rows count as the same conversation when channelId matches; areContentsTheSame uses
         * data-class equality, so a change to any field rebinds the row.
         */
        override fun areItemsTheSame(oldItem: DirectMessageItem, newItem: DirectMessageItem) =
            oldItem.channelId == newItem.channelId

        override fun areContentsTheSame(
            oldItem: DirectMessageItem,
            newItem: DirectMessageItem
        ) = oldItem == newItem
    }

    class DirectMessageViewHolder(
        val binding: AvatarBinding,
        private val callback: DirectMessageCallback
    ) : RecyclerView.ViewHolder(binding.avatar) {

        /**
         * Stays null until the first bind, so a click before then is ignored by the listener
         * below.
         */
        var item: DirectMessageItem? = null

        init {
            binding.avatar.setOnClickListener {
                callback.onClick(item ?: return@setOnClickListener)
            }
        }

        companion object {
            val viewType = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_direct_message, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be an AvatarView, or the cast throws ClassCastException.
        return DirectMessageViewHolder(
            AvatarBinding(rootView as AvatarView),
            callback
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DirectMessageViewHolder.
        val viewHolder = holder as DirectMessageViewHolder
        val item = getItem(position)
        viewHolder.item = item
        // Both times use the zone that ZoneId.of builds from getUserId(); ZoneId.of throws if that
        // string is not a valid zone id. Instant.parse below likewise throws on a timestamp that
        // is not an ISO-8601 instant.
        val workspaceZoneId = ZoneId.of(workspaceContext.getUserId())
        val createdAtDateTime = ZonedDateTime.ofInstant(
            Instant.parse(item.timestamp),
            workspaceZoneId
        )
        val now = ZonedDateTime.ofInstant(Instant.now(), ZoneId.of(workspaceContext.getUserId()))
        // until counts whole units and truncates, so 59 seconds gives 0 and 119 seconds gives 1.
        // The label is computed only at bind time and does not change until the row is bound
        // again.
        val minutesDifference = createdAtDateTime.until(now, ChronoUnit.MINUTES)
        val timestamp = when {
            minutesDifference == 0L -> "<1m"

            minutesDifference < 60 -> "${minutesDifference}m"

            // Only reached at 60 minutes or more; for example, 90 minutes gives 1 hour and the
            // label "1h".
            createdAtDateTime.until(now, ChronoUnit.HOURS).let { it < 24 } ->
                "${createdAtDateTime.until(now, ChronoUnit.HOURS)}h"

            // Counts whole days, so 30 hours shows "1d" and 50 hours "2d"; three or more full days
            // fall through to a calendar date.
            createdAtDateTime.until(now, ChronoUnit.DAYS) <= 2 ->
                "${createdAtDateTime.until(now, ChronoUnit.DAYS)}d"

            else -> {
                // The month is the short US-English name, and the day of month follows it.
                val month = Month.of(createdAtDateTime.monthValue)
                    .getDisplayName(TextStyle.SHORT, Locale.US)
                val day = createdAtDateTime.dayOfMonth
                // The year is added only when it differs from the current year in the same zone.
                val year = createdAtDateTime.year.takeIf { it != now.year }
                if (year == null) "$month $day" else "$month $day $year"
            }
        }
        viewHolder.binding.avatar.bind(
            AvatarState.Conversation(
                channelId = item.channelId,
                name = item.conversationTitle,
                message = item.messageText,
                timestamp = timestamp,
                avatarUrl = item.avatar,
                unreadCount = item.unreadCount,
                memberCount = item.memberCount,
                userRole = item.userRole,
                isOnline = item.isOnline,
                isInDnd = item.isDnd,
                isAlriliaBot = item.isAlriliaBot,
                isAddonBot = item.isAddonBot
            )
        )
    }
}

/**
 * The avatar of a direct-message row: the whole layout of the binding.
 */
internal val AvatarBinding.avatar get() = rootView
