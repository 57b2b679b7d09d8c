package app.message

import androidx.recyclerview.widget.GridLayoutManager
import message.ui.AttachmentFieldUI

class InteractiveSpanSizeLookup(
    private val holder: InteractiveElementsAdapter.ViewHolder
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Until the holder is bound every field takes a single span
        if (!holder.isDataInitialized) return 1
        // Null fields or a position past the end gives one span. Only a field whose short is
        // false takes two.
        val item: AttachmentFieldUI? = holder.data.fields?.getOrNull(position)
        return if (item?.short == false) 2 else 1
    }
}
