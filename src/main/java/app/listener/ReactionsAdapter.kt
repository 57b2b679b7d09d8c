/*
 * Shows a message's reminders as a list of text rows, one per reminder. ListAdapter diffs each
 * submitted list with ReminderDiffCallback, onCreateViewHolder inflates a reminder row, and
 * onBindViewHolder writes the row's footer from the reminder time, formatted with the workspace
 * time zone store given at construction.
 */
package app.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.calls.scope.DateTimeUtils
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import message.ui.MessageReminderUI

/**
 * The reminders set on a message, each shown as "Reminder set for <date> at <time>" in the
 * workspace's time zone.
 */
class ReactionsAdapter(
    private val workspaceTimezone: ActiveWorkspaceStore,
) : ListAdapter<MessageReminderUI, ReactionsAdapter.ReminderViewHolder>(ReminderDiffCallback) {

    class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireNotNull makes a layout without tvFooter fail as soon as the holder is created,
         * not later when a row is bound.
         */
        val footer: TextView = requireNotNull(view.findViewById<TextView>(R.id.tvFooter))
    }

    /** A reminder is the same item while its id is; an edited one is rebound in place. */
    object ReminderDiffCallback : DiffUtil.ItemCallback<MessageReminderUI>() {
        override fun areItemsTheSame(oldItem: MessageReminderUI, newItem: MessageReminderUI): Boolean =
            oldItem.reminderId == newItem.reminderId

        override fun areContentsTheSame(oldItem: MessageReminderUI, newItem: MessageReminderUI): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder =
        ReminderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.view_holder_message_reminder, parent, false),
        )

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val reminderAt = getItem(position).reminderAt
        val context = holder.itemView.context
        // The date, the time preposition and the short time are joined with single spaces; when
        // formatDateOrEmpty gives an empty string, the text starts with a space before the
        // preposition.
        val date = "${DateTimeUtils.formatDateOrEmpty(reminderAt, workspaceTimezone)} " +
            "${context.getString(R.string.time_preposition)} " +
            DateTimeUtils.formatShortTime(reminderAt, workspaceTimezone)
        holder.footer.text = context.getString(R.string.reminder_set_for, date)
    }
}
