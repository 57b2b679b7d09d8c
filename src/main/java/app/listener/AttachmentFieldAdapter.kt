/*
 * Shows attachment fields in a RecyclerView, one row per field with a title text and a value text.
 * Each holder is built by looking up the row layout's two text views directly. Each bind passes
 * the item's title and value to setTextOrHide on those views. Items are diffed by plain equality.
 */
package app.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LinearTextBinding
import app.auth.setTextOrHide
import com.alrilia.R
import message.ui.AttachmentFieldUI

class AttachmentFieldAdapter : ListAdapter<AttachmentFieldUI, AttachmentFieldAdapter.AttachmentFieldViewHolder>(AttachmentFieldDiff) {

    override fun onBindViewHolder(holder: AttachmentFieldViewHolder, position: Int) {
        val item = getItem(position)

        with(holder.binding) {
            primaryText.setTextOrHide(item.title)
            secondaryText.setTextOrHide(item.value)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentFieldViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_secondary_attachment_field, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.tvKey
        val primaryText = ViewBindings.findChildViewById<TextView>(view, R.id.tvKey)
        if (primaryText != null) {
            // Advanced before each lookup so the exception names the first absent view, e.g.
            // tvValue when tvKey is found but tvValue is not.
            missingId = R.id.tvValue
            val secondaryText = ViewBindings.findChildViewById<TextView>(view, R.id.tvValue)
            if (secondaryText != null) {
                // The root is cast to LinearLayout, so the layout's root must be one.
                val binding = LinearTextBinding(view as LinearLayout, primaryText, secondaryText, 0)
                return AttachmentFieldViewHolder(binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    object AttachmentFieldDiff : DiffUtil.ItemCallback<AttachmentFieldUI>() {
        /**
         * Equality is used for both checks, so an edited field is treated as a removed row plus a
         * new one, not an in-place update.
         */
        override fun areItemsTheSame(oldItem: AttachmentFieldUI, newItem: AttachmentFieldUI): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AttachmentFieldUI, newItem: AttachmentFieldUI): Boolean {
            return oldItem == newItem
        }
    }

    class AttachmentFieldViewHolder(val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.root)
}
