/*
 * Shows SlashCommandItem rows in a RecyclerView, inflating item_slash_command and binding its
 * three text views by hand. A long press on a row hands the command to an optional
 * SlashCommandListener; no plain-tap listener is set here. ListAdapter diffs rows by whole-item
 * equality.
 */
package commands.model

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSlashCommandBinding
import android.view.LayoutInflater
import com.alrilia.R
import androidx.viewbinding.ViewBindings
import android.view.View

class SlashCommandListAdapter : ListAdapter<SlashCommandItem, RecyclerView.ViewHolder>(SlashCommandDiffCallback.DIFF_CALLBACK) {

    var listener: SlashCommandListener? = null

    inner class SlashCommandViewHolder(val binding: ItemSlashCommandBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_slash_command, parent, false)
        /**
         * The root is cast before any child lookup. A root that is not a ConstraintLayout
         * therefore fails with a cast error instead of the missing-view message.
         */
        val layout = view as ConstraintLayout
        // Id of the child view being looked up, reported if it is missing
        var missingId = R.id.tvDescription
        /**
         * missingId moves to each view's id just before its lookup, so the message names the first
         * absent one: tvDescription, then tvSlashCommand, then tvUsageHint.
         */
        val tvDescription = ViewBindings.findChildViewById<View>(view, R.id.tvDescription) as TextView?
        if (tvDescription != null) {
            missingId = R.id.tvSlashCommand
            val tvSlashCommand = ViewBindings.findChildViewById<View>(view, R.id.tvSlashCommand) as TextView?
            if (tvSlashCommand != null) {
                missingId = R.id.tvUsageHint
                val tvUsageHint = ViewBindings.findChildViewById<View>(view, R.id.tvUsageHint) as TextView?
                if (tvUsageHint != null) {
                    val binding = ItemSlashCommandBinding(layout, layout, tvDescription, tvSlashCommand, tvUsageHint)
                    return SlashCommandViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder returns only SlashCommandViewHolder, so this cast matches.
        val slashCommandHolder = holder as SlashCommandViewHolder
        val slashCommandItem = getItem(position)
        slashCommandHolder.binding.apply {
            tvSlashCommand.text = slashCommandItem.command
            tvUsageHint.text = slashCommandItem.usageHint
            tvDescription.text = slashCommandItem.description
            // Returning true marks the long press as handled, even when no listener is set.
            root.setOnLongClickListener {
                listener?.onSlashCommandLongClick(slashCommandItem.command)
                true
            }
        }
    }

    class SlashCommandDiffCallback : DiffUtil.ItemCallback<SlashCommandItem>() {
        companion object {
            val DIFF_CALLBACK = SlashCommandDiffCallback()
        }

        /**
         * Equality covers all three fields, so an edited description counts as a different item
         * rather than a content change.
         */
        override fun areItemsTheSame(
            oldItem: SlashCommandItem,
            newItem: SlashCommandItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: SlashCommandItem,
            newItem: SlashCommandItem
        ): Boolean = oldItem == newItem
    }
}
