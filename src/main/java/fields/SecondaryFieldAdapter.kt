package fields

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.conversation.data.SecondaryAttachmentField

/**
 * The fields of a message attachment in a grid: each cell shows the field's title in bold above
 * its value. Short fields take one column, the others two (see AttachmentSpanSizeLookup).
 */
class SecondaryFieldAdapter : ListAdapter<SecondaryAttachmentField, SecondaryFieldAdapter.FieldViewHolder>(FieldDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val context = parent.context
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val value = TextView(context)
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(value)
        }
        return FieldViewHolder(cell, title, value)
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class FieldViewHolder(view: LinearLayout, private val title: TextView, private val value: TextView) :
        RecyclerView.ViewHolder(view) {
        /**
         * Title and value are shown as text; a null one leaves its line empty.
         */
        fun bind(field: SecondaryAttachmentField) {
            title.text = field.title?.toString().orEmpty()
            value.text = field.value?.toString().orEmpty()
        }
    }

    object FieldDiffCallback : DiffUtil.ItemCallback<SecondaryAttachmentField>() {
        override fun areItemsTheSame(oldItem: SecondaryAttachmentField, newItem: SecondaryAttachmentField) = oldItem == newItem
        override fun areContentsTheSame(oldItem: SecondaryAttachmentField, newItem: SecondaryAttachmentField) = oldItem == newItem
    }
}
