/*
 * Shows slash commands in a RecyclerView list, each row with its command, usage hint and
 * description, and reports long presses to an optional listener. ListAdapter diffs each submitted
 * list with DiffCallback before binding changed rows. A long press sends only the command text,
 * never the usage hint or description.
 */
package conversation.integrations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.databinding.ItemSlashCommandBinding

/**
 * Adapter for displaying a list of [SlashCommandItem]s.
 */
class SlashCommandAdapter :
    ListAdapter<SlashCommandItem, RecyclerView.ViewHolder>(SlashCommandAdapter.DiffCallback) {

    /**
     * Looked up at long-press time; while null, a long press is still consumed but reports
     * nothing.
     */
    var listener: SlashCommandLongClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SlashCommandViewHolder.
        val viewHolder = holder as SlashCommandViewHolder
        val command = getItem(position)
        viewHolder.binding.apply {
            // command and description may be null, and a TextView shows null text as empty.
            tvSlashCommand.text = command.command
            tvUsageHint.text = command.usageHint
            tvDescription.text = command.description

            // Only long presses are handled; a plain tap on the row has no handler here.
            root.setOnLongClickListener {
                listener?.onCommandLongClick(command.command)
                // Returning true marks the long press as consumed, even when no listener is set.
                true
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = SlashCommandViewHolder(
        binding = ItemSlashCommandBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    /**
     * Treats two slash command items as the same only when they are equal.
     */
    object DiffCallback : DiffUtil.ItemCallback<SlashCommandItem>() {
        // Identity is full equality, so changing only the usage hint of a command makes DiffUtil
        // remove and reinsert its row.
        override fun areItemsTheSame(oldItem: SlashCommandItem, newItem: SlashCommandItem): Boolean =
            oldItem == newItem

        // Only called for pairs already equal under areItemsTheSame, so it always returns true
        // here.
        override fun areContentsTheSame(oldItem: SlashCommandItem, newItem: SlashCommandItem): Boolean =
            oldItem == newItem
    }

    /**
     * View holder for slash command items.
     */
    inner class SlashCommandViewHolder(
        val binding: ItemSlashCommandBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
