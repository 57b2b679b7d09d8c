/*
 * Each group row is built in code as a vertical LinearLayout holding a text label and a nested
 * RecyclerView with its own OptionAdapter, and every OptionAdapter shares this adapter's
 * menuCallback. Binding sets the label and submits the group's options to that row's adapter. A
 * recycled row therefore moves to its new group's options through that adapter's diff.
 */
package app.conversation.blocks

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextOnlyBinding
import com.alrilia.feature.conversation.data.blocks.OptionGroup

/**
 * The option groups of a select menu: each group's label, then its options; a tap on an option
 * reports it to menuCallback.
 */
class OptionGroupAdapter(
    val menuCallback: OptionSelectListener
) : ListAdapter<OptionGroup, OptionGroupAdapter.OptionGroupViewHolder>(OptionGroupDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionGroupViewHolder {
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // RecyclerView.LayoutParams with a match-parent width make each group row span the
            // outer list.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // inflateTextRow does not attach the row, so it is added below, before the options list,
        // which keeps the label above the options.
        val label = OptionAdapter.inflateTextRow(container)
        val options = RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context)
            isNestedScrollingEnabled = false
        }
        container.addView(label.root)
        container.addView(options)
        // Each holder gets one OptionAdapter, created here and kept for every later bind of that
        // row.
        return OptionGroupViewHolder(container, label, options, OptionAdapter(menuCallback))
    }

    override fun onBindViewHolder(holder: OptionGroupViewHolder, position: Int) {
        val group = getItem(position)
        holder.label.label.text = group.label.text
        // submitList diffs against whatever options this row showed before, so only changed option
        // rows are rebound.
        holder.optionsAdapter.submitList(group.options)
    }

    inner class OptionGroupViewHolder(
        container: LinearLayout,
        val label: TextOnlyBinding,
        options: RecyclerView,
        val optionsAdapter: OptionAdapter,
    ) : RecyclerView.ViewHolder(container) {
        /**
         * The options adapter is attached once, when the holder is made; binds only submit new
         * lists to it.
         */
        init {
            options.adapter = optionsAdapter
        }
    }

    /** Groups are the same when their labels are. */
    object OptionGroupDiffCallback : DiffUtil.ItemCallback<OptionGroup>() {
        /**
         * Two groups with one label but different options count as one changed group, so the row
         * is rebound and its options resubmitted.
         */
        override fun areItemsTheSame(oldItem: OptionGroup, newItem: OptionGroup) = oldItem.label == newItem.label
        override fun areContentsTheSame(oldItem: OptionGroup, newItem: OptionGroup) = oldItem == newItem
    }
}
