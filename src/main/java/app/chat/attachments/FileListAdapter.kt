package app.chat.attachments

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o_2
import androidx.recyclerview.widget.x_2
import app.binding.TwoTextBinding
import app.feature.lambdas.MessageLambda
import app.onboarding.navigation.DispatchingClickListener
import com.alrilia.R

/**
 * Adapter for a list of file items.
 *
 * Item clicks are handled via the [DispatchingClickListener]
 */
class FileListAdapter : x_2<SimpleFileItem, RecyclerView.d0_2>(ItemDiffCallback) {

    val pool = MessageLambda(8)

    override fun o(parent: RecyclerView, itemViewType: Int): RecyclerView.d0_2 {
        // The root must be a TextView, or the cast below throws ClassCastException.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_simple_file, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as TextView
        // The one TextView serves as both primaryText and secondaryText.
        val binding = TwoTextBinding(textView, textView, 1)
        return ItemViewHolder(binding)
    }

    override fun n(holder: RecyclerView.d0_2, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val item = y(position)
        // A null item leaves the recycled view with its earlier text and listener.
        if (item != null) {
            val fileView = itemViewHolder.binding.secondaryText
            fileView.text = item.fileName
            // The listener is replaced on every bind, so it always holds the item now shown.
            fileView.setOnClickListener(DispatchingClickListener(this, 7, item))
        }
    }

    inner class ItemViewHolder(val binding: TwoTextBinding) : RecyclerView.d0_2(binding.primaryText)

    /**
     * a compares fileName and b compares fileId.
     */
    object ItemDiffCallback : o_2.e_2<SimpleFileItem>() {
        override fun a(oldItem: SimpleFileItem, newItem: SimpleFileItem): Boolean {
            return oldItem.fileName == newItem.fileName
        }

        override fun b(oldItem: SimpleFileItem, newItem: SimpleFileItem): Boolean {
            return oldItem.fileId == newItem.fileId
        }
    }

    companion object {
        const val viewType = 0
    }
}
