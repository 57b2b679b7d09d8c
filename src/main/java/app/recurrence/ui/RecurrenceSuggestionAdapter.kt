/*
 * Shows recurrence choices as single-text rows and reports the tapped item through onItemClick.
 * List updates go through ListAdapter, which diffs with ItemDiffCallback.
 */
package app.recurrence.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleTextBinding
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceSuggestionItem

class RecurrenceSuggestionAdapter(
    val onItemClick: (RecurrenceSuggestionItem) -> Unit
) : ListAdapter<RecurrenceSuggestionItem, RecurrenceSuggestionAdapter.RecurrenceViewHolder>(
    RecurrenceSuggestionAdapter.ItemDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecurrenceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recurrence, parent, false)
            ?: throw NullPointerException("rootView")
        // The inflated root must be a TextView, or this cast throws ClassCastException.
        val binding = SingleTextBinding(view as TextView)
        return RecurrenceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecurrenceViewHolder, position: Int) {
        val item = getItem(position) ?: return
        // An empty label stands for "do not repeat"
        holder.binding.textView.text = item.label.ifEmpty {
            holder.binding.root.context.getString(
                R.string.schedule_message_recurrence_do_not_repeat
            )
        }
        // The listener is replaced on every bind, so it always passes the item now shown in this
        // row.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    class RecurrenceViewHolder(val binding: SingleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * getItemViewType is not overridden, so every row has the default type 0, which matches
         * this constant.
         */
        companion object {
            const val VIEW_TYPE: Int = 0
        }
    }

    /**
     * Both checks use plain equality. An item whose data changes therefore counts as a different
     * item, and it is removed and inserted rather than updated in place.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<RecurrenceSuggestionItem>() {
        override fun areItemsTheSame(oldItem: RecurrenceSuggestionItem, newItem: RecurrenceSuggestionItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RecurrenceSuggestionItem, newItem: RecurrenceSuggestionItem): Boolean {
            return oldItem == newItem
        }
    }
}
