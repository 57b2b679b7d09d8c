/*
 * Binds a list of AttachmentFieldUi entries to rows of two text views, one for the title and one
 * for the value. onCreateViewHolder inflates the row layout, looks up both text views by id and
 * wraps them in a LinearTextPairBinding. onBindViewHolder passes each entry's title and value to
 * setTextOrHide. Items are diffed by whole-value equality.
 */
package app.chat.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.messageui.AttachmentFieldUi
import app.auth.setTextOrHide
import app.ui.binding.LinearTextPairBinding
import com.alrilia.R

internal class AttachmentFieldAdapter :
    ListAdapter<AttachmentFieldUi, RecyclerView.ViewHolder>(AttachmentFieldDiffCallback) {

    class AttachmentFieldViewHolder(val binding: LinearTextPairBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_secondary_attachment_field, parent, false)
        /**
         * missingId follows the lookup in progress, so the exception names the first id that was
         * not found in the inflated layout.
         */
        var missingId = R.id.tvKey
        val tvKey = ViewBindings.findChildViewById<TextView>(view, R.id.tvKey)
        if (tvKey != null) {
            missingId = R.id.tvValue
            val tvValue = ViewBindings.findChildViewById<TextView>(view, R.id.tvValue)
            if (tvValue != null) {
                // The cast requires the layout root to be a LinearLayout; any other root type
                // throws ClassCastException here.
                val layout = view as LinearLayout
                val binding = LinearTextPairBinding(layout, tvKey, tvValue)
                return AttachmentFieldViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = getItem(position)
        (holder as AttachmentFieldViewHolder).binding.apply {
            tvKey.setTextOrHide(entry.title)
            tvValue.setTextOrHide(entry.value)
        }
    }

    object AttachmentFieldDiffCallback : DiffUtil.ItemCallback<AttachmentFieldUi>() {

        /**
         * Both identity and content use equals, so an edited entry counts as a removal plus an
         * insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: AttachmentFieldUi, newItem: AttachmentFieldUi): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: AttachmentFieldUi, newItem: AttachmentFieldUi): Boolean =
            oldItem == newItem
    }
}

/**
 * The key and value views of an attachment field row.
 */
private val LinearTextPairBinding.tvKey get() = title

private val LinearTextPairBinding.tvValue get() = subtitle
