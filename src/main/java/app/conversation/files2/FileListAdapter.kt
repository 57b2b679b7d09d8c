/*
 * Shows a list of files as clickable text rows and reports the clicked row's file id through a
 * callback. List updates are diffed by file name and file id.
 */
package app.conversation.files2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.databinding.ItemSimpleFileBinding

class FileListAdapter() :
    ListAdapter<SimpleFileItem, FileListAdapter.FileItemViewHolder>(FileItemDiffCallback) {

    /**
     * The click listener reads this property each time a row is clicked. Reassigning it therefore
     * affects rows that are already bound. The default does nothing.
     */
    var onItemClick: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileItemViewHolder {
        return FileItemViewHolder(
            ItemSimpleFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: FileItemViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the holder untouched, so a recycled row keeps its previous text and
        // listener.
        item?.also { holder.binding.root.apply {
            text = item.fileName
            setOnClickListener { onItemClick(item.fileId) }
        } }
    }

    object FileItemDiffCallback : DiffUtil.ItemCallback<SimpleFileItem>() {
        override fun areItemsTheSame(
            oldItem: SimpleFileItem,
            newItem: SimpleFileItem
        ): Boolean {
            // Rows are matched by name. Two entries with equal names are treated as the same row.
            return oldItem.fileName == newItem.fileName
        }

        override fun areContentsTheSame(
            oldItem: SimpleFileItem,
            newItem: SimpleFileItem
        ): Boolean {
            // Only the id is compared here. For example, the same name with a new id is rebound in
            // place.
            return oldItem.fileId == newItem.fileId
        }
    }

    inner class FileItemViewHolder(val binding: ItemSimpleFileBinding) :
        RecyclerView.ViewHolder(binding.root)
}
