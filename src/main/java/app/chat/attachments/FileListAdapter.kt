/*
 * Shows file items as a list in which each row is one inflated TextView holding the file name.
 * Submitted lists are diffed through ItemDiffCallback, so rows are matched by fileId and rebound
 * only when fileName changes. On each bind, the row gets a click listener that passes its item's
 * fileId to pool.
 */
package app.chat.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.TwoTextBinding
import com.alrilia.R

/**
 * Adapter for a list of file items.
 *
 * Item clicks are handled via the [DispatchingClickListener]
 */
class FileListAdapter : ListAdapter<SimpleFileItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    val pool: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, itemViewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_file, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout root must be a TextView, and that one view serves as both primaryText and
        // secondaryText of the binding.
        val textView = view as TextView
        val binding = TwoTextBinding(textView, textView, 1)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val item = getItem(position)
        if (item != null) {
            val fileView = itemViewHolder.binding.secondaryText
            fileView.text = item.fileName
            // The listener is replaced on every bind, so a recycled row reports its current item's
            // fileId.
            fileView.setOnClickListener {
                pool(item.fileId)
            }
        }
    }

    inner class ItemViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.primaryText)

    /**
     * areContentsTheSame compares fileName and areItemsTheSame compares fileId.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<SimpleFileItem>() {
        override fun areContentsTheSame(oldItem: SimpleFileItem, newItem: SimpleFileItem): Boolean {
            return oldItem.fileName == newItem.fileName
        }

        /**
         * For example, an item with the same fileId and a new fileName counts as one item whose
         * contents changed, so it is updated in place.
         */
        override fun areItemsTheSame(oldItem: SimpleFileItem, newItem: SimpleFileItem): Boolean {
            return oldItem.fileId == newItem.fileId
        }
    }

    companion object {
        const val viewType = 0
    }
}
