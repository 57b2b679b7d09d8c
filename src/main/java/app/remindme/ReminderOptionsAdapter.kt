/*
 * Shows every ReminderType as one clickable text row, in enum declaration order. The item count
 * and the binding both index ReminderType.values(), so row position and type always match. A tap
 * passes the row's type to the callback supplied to the constructor.
 */
package app.remindme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TextOnlyBinding
import com.alrilia.R
import com.alrilia.feature.conversation.remind_me.MessageReminder.ReminderType

/**
 * Adapter for the remind me options
 */
class ReminderOptionsAdapter(
    private val onOptionSelected: (ReminderType) -> Unit
) : RecyclerView.Adapter<ReminderOptionsAdapter.OptionViewHolder>() {
    override fun getItemCount() = ReminderType.values().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.remind_me_option_item,
            parent,
            false
        )

        // If the inflated layout lacks option_item, this throws with the missing view's resource
        // name instead of failing later on a null label.
        val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.option_item)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.option_item)
            )

        return OptionViewHolder(TextOnlyBinding(view as ConstraintLayout, label))
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val type = ReminderType.values()[position]

        // Because this when is used as a value over the enum, adding a ReminderType without a
        // label here will not compile.
        val stringRes = when (type) {
            ReminderType.IN_20_MINS   -> R.string.remind_in_20_minutes
            ReminderType.IN_1_HOUR    -> R.string.remind_in_one_hour
            ReminderType.IN_3_HOURS   -> R.string.remind_in_3_hours
            ReminderType.TOMORROW     -> R.string.remind_tomorrow
            ReminderType.NEXT_WEEK    -> R.string.remind_next_week
            ReminderType.CUSTOM       -> R.string.remind_custom
        }

        holder.binding.label.text = holder.binding.root.context.getString(stringRes)
        // The listener is set on every bind, so a recycled row reports the type it currently
        // shows.
        holder.binding.label.setOnClickListener { onOptionSelected(type) }
    }

    inner class OptionViewHolder(val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root)
}
