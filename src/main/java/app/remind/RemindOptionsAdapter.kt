/*
 * Shows one tappable row per reminder type and reports the tapped type through the callback given
 * at construction. Both the row count and each row's type come from ReminderType.values(), so a
 * row's position always equals its enum ordinal and rows follow declaration order. Adding a
 * constant adds a row and, because the when over types is exhaustive, will not compile until it
 * gets a title string.
 */
package app.remind

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RemindMeOptionItemBinding
import com.alrilia.R
import com.alrilia.feature.conversation.remind_me.MessageReminder

class RemindOptionsAdapter(
    private val onOptionClick: (MessageReminder.ReminderType) -> Unit
) : RecyclerView.Adapter<RemindOptionsAdapter.OptionViewHolder>() {

    class OptionViewHolder(val binding: RemindMeOptionItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = MessageReminder.ReminderType.values().size

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val reminderType = MessageReminder.ReminderType.values()[position]
        val titleResId = when (reminderType) {
            MessageReminder.ReminderType.IN_20_MINS -> R.string.remind_in_20_minutes
            MessageReminder.ReminderType.IN_1_HOUR -> R.string.remind_in_one_hour
            MessageReminder.ReminderType.IN_3_HOURS -> R.string.remind_in_3_hours
            MessageReminder.ReminderType.TOMORROW -> R.string.remind_tomorrow
            MessageReminder.ReminderType.NEXT_WEEK -> R.string.remind_next_week
            MessageReminder.ReminderType.CUSTOM -> R.string.remind_custom
        }

        holder.binding.optionItem.text = holder.binding.root.context.getString(titleResId)
        // The listener captures this row's type, so a recycled holder gets a fresh listener on
        // every bind and never reports a previous row's type.
        holder.binding.optionItem.setOnClickListener { onOptionClick(reminderType) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(RemindMeOptionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
}
