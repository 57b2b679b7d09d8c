/*
 * Each option gets a text row from inflateTextRow, its text, and a click that passes the whole
 * Option to menuCallback. DiffUtil matches rows by option value, so an option whose text changes
 * but keeps its value is rebound in place. OptionGroupAdapter uses the same inflateTextRow for its
 * group labels.
 */
package app.conversation.blocks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TextOnlyBinding
import com.alrilia.R
import com.alrilia.feature.conversation.data.blocks.Option

/**
 * The options of a select menu, one text row each; a tap reports the option to menuCallback.
 */
class OptionAdapter(
    val menuCallback: OptionSelectListener
) : ListAdapter<Option, OptionAdapter.OptionViewHolder>(OptionDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(inflateTextRow(parent))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = getItem(position)
        holder.binding.label.text = option.text.text
        // The listener is replaced on every bind, so a recycled row reports the option it shows
        // now, not the one it showed before.
        holder.binding.label.setOnClickListener { menuCallback.onOptionSelected(option) }
    }

    inner class OptionViewHolder(val binding: TextOnlyBinding) : RecyclerView.ViewHolder(binding.root)

    /** Options are the same when their values are. */
    object OptionDiffCallback : DiffUtil.ItemCallback<Option>() {
        /**
         * An option with the same value but new text counts as one item with changed contents, so
         * its row is rebound rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Option, newItem: Option) = oldItem.value == newItem.value
        override fun areContentsTheSame(oldItem: Option, newItem: Option) = oldItem == newItem
    }

    companion object {
        /** A single text row (the layout of the option rows). */
        fun inflateTextRow(parent: ViewGroup): TextOnlyBinding {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.remind_me_option_item, parent, false)
            // A layout without an option_item view fails here at once, with that id's resource
            // name in the message.
            val label = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.option_item)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.option_item)
                )
            // The cast throws if the layout's root is not a ConstraintLayout.
            return TextOnlyBinding(view as ConstraintLayout, label)
        }
    }
}
