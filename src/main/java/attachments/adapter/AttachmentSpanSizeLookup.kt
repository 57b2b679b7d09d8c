package attachments.adapter

import androidx.recyclerview.widget.GridLayoutManager

class AttachmentSpanSizeLookup(private val viewHolder: AttachmentAdapter.AttachmentViewHolder) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // A field with shortText false spans two columns. Short fields, null shortText and
        // out-of-range positions take one.
        return if (viewHolder.item?.fields.orEmpty().getOrNull(position)?.shortText == false) 2 else 1
    }
}
