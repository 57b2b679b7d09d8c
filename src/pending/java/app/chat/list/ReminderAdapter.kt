/*
 * Shows message reminders, with each time given in the zone read from the injected UserIdStore.
 * onCreateViewHolder checks that the layout has both tvFooter and vLineVertical. It then wraps
 * tvFooter in a CaptionLayoutBinding inside a TimezoneHolder that carries the store.
 * onBindViewHolder turns the reminder's epoch milliseconds into a ZonedDateTime in that zone. It
 * passes the day of week, day of month, month, year and an HH:mm string to a ReminderTextFormatter
 * built on the holder. Rows are matched by reminderId and redrawn when any other field changes.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.filepreview.ui.ReminderTextFormatter
import app.filepreview.ui.TimezoneHolder
import app.messageui.MessageReminderUi
import app.ui.binding.CaptionLayoutBinding
import app.workspace.UserIdStore
import com.alrilia.R
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatterBuilder

internal class ReminderAdapter(
    private val workspaceTimezone: UserIdStore
) : ListAdapter<MessageReminderUi, RecyclerView.ViewHolder>(ReminderDiffCallback) {

    object ReminderDiffCallback : DiffUtil.ItemCallback<MessageReminderUi>() {

        /**
         * Matching on reminderId alone lets an edited reminder keep its row and be redrawn as a
         * content change.
         */
        override fun areItemsTheSame(oldItem: MessageReminderUi, newItem: MessageReminderUi): Boolean =
            oldItem.reminderId == newItem.reminderId

        override fun areContentsTheSame(oldItem: MessageReminderUi, newItem: MessageReminderUi): Boolean =
            newItem == oldItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_holder_message_reminder, parent, false)
        var missingId = R.id.tvFooter
        val tvFooter = ViewBindings.findChildViewById<TextView>(view, R.id.tvFooter)
        if (tvFooter != null) {
            missingId = R.id.vLineVertical
            // vLineVertical is only checked for presence; it is not kept in the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.vLineVertical) != null) {
                val binding = CaptionLayoutBinding(tvFooter, view as ConstraintLayout)
                return TimezoneHolder(binding, workspaceTimezone)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reminderHolder = holder as TimezoneHolder
        val message = getItem(position)
        val formatter = ReminderTextFormatter(reminderHolder)
        val timezone = reminderHolder.workspaceTimezone

        // Reminder time converted to the workspace time zone
        val instant = Instant.ofEpochMilli(message.reminderAt)
        // The string from getUserId is used as a zone id, and ZoneId.of throws DateTimeException
        // if that string is not a valid region or offset.
        val zone = ZoneId.of(timezone.getUserId())
        val zonedDateTime = ZonedDateTime.ofInstant(instant, zone)
        // dayOfWeek uses ISO numbering, so Monday gives 1 and Sunday gives 7.
        val localDateTime = zonedDateTime.toLocalDateTime()

        // A new formatter is built on each bind; "HH" is the 24-hour clock, so 9:05 pm formats as
        // "21:05".
        val formatterBuilder = DateTimeFormatterBuilder()
        formatterBuilder.appendPattern("HH:mm")
        val time = formatterBuilder.toFormatter().format(zonedDateTime)

        formatter.invoke(
            localDateTime.dayOfWeek.value,
            localDateTime.dayOfMonth,
            localDateTime.monthValue,
            zonedDateTime.year,
            time,
        )
    }
}
