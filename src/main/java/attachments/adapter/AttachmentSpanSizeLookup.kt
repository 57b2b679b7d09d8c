package attachments.adapter

import androidx.recyclerview.widget.GridLayoutManager

class AttachmentSpanSizeLookup(private val viewHolder: AttachmentAdapter.AttachmentViewHolder) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // A field with short false spans two columns. Short fields, null short and
        // out-of-range positions take one.
        return if (viewHolder.item?.fields.orEmpty().getOrNull(position)?.short == false) 2 else 1
    }
}
