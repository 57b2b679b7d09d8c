/*
 * Shows paged file search results in one row layout. Each row carries a header that is visible
 * only at position 0, filled from totalCount and order. Rows that are still loading bind as
 * placeholders with empty text and do nothing when tapped. Taps reach callers through two
 * replaceable callbacks: onSortOrderClick, which receives the order in effect at tap time, and
 * onFileClick, which receives the file. Rows are diffed by file id, and a row is redrawn when any
 * other field differs.
 */
package fileresults

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.activity.launchers.FileUtils
import app.activity.launchers.SortOrder
import app.search.SearchFileItem
import app.ui.loadCenterCropImage
import com.alrilia.R

/**
 * File search results. Only the first row shows the header with the total count and the sort
 * order; a tap on the order reports the current order through onSortOrderClick.
 */
class FileResultsAdapter :
    PagingDataAdapter<SearchFileItem, FileResultsAdapter.FileResultViewHolder>(FileResultDiffCallback) {

    /**
     * Both callbacks default to doing nothing, so a tap before the caller assigns them is ignored.
     */
    var onSortOrderClick: (SortOrder) -> Unit = {}
    var onFileClick: (SearchFileItem) -> Unit = {}

    /** Read when the first row binds; callers rebind row 0 after changing it. */
    var totalCount: Int = 0
    /**
     * Chooses the header's label when row 0 binds; the click lambda reads this property at tap
     * time, so it reports the current value even if row 0 has not been rebound.
     */
    var order: SortOrder = SortOrder.MOST_RELEVANT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileResultViewHolder =
        FileResultViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_file_result, parent, false)
        )

    override fun onBindViewHolder(holder: FileResultViewHolder, position: Int) {
        val context = holder.itemView.context
        // Set on every bind, not only for row 0, because holders are recycled; without the else
        // case a former first-row holder would show the header at other positions.
        holder.header.isVisible = position == 0
        if (position == 0) {
            holder.totalElements.text = context.getString(R.string.search_total_elements, totalCount)
            holder.order.text = context.getString(
                when (order) {
                    SortOrder.MOST_RELEVANT -> R.string.search_order_most_relevant
                    SortOrder.MOST_RECENT -> R.string.search_order_most_recent
                    SortOrder.NEWEST -> R.string.search_order_newest
                    SortOrder.OLDEST -> R.string.search_order_oldest
                }
            )
            // The lambda reads the adapter's order property when the tap happens, not the value it
            // had when this row was bound.
            holder.order.setOnClickListener { onSortOrderClick(order) }
        }

        // A placeholder row (item not loaded yet) shows empty texts and takes no clicks.
        val file = getItem(position)
        holder.name.text = file?.name.orEmpty()
        // Joins only the parts that exist: size 2048 with type "pdf" gives the formatted size, a
        // space and "pdf"; a size of 0 or null leaves only "pdf", and neither part gives an empty
        // line.
        holder.details.text = listOfNotNull(
            file?.size?.takeIf { it > 0 }?.let { FileUtils.formatFileSize(it) },
            file?.type
        ).joinToString(" ")
        val thumbnail = file?.thumbnail
        // Null or blank thumbnails show the generic document icon; any other value is loaded
        // center-cropped, with the loading placeholder shown until it arrives.
        if (thumbnail.isNullOrBlank()) {
            holder.image.setImageResource(R.drawable.ic_file_document)
        } else {
            holder.image.loadCenterCropImage(thumbnail, R.drawable.image_loading_placeholder)
        }
        // Captures the item of this bind; a placeholder's null file makes the tap a no-op.
        holder.content.setOnClickListener { file?.let(onFileClick) }
    }

    class FileResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws when the id is missing from item_file_result, so a layout
         * mismatch fails at view creation rather than at bind.
         */
        val header: View = view.requireViewById<View>(R.id.layout_file_result_header)
        val totalElements: TextView = view.requireViewById<TextView>(R.id.text_view_total_elements)
        val order: TextView = view.requireViewById<TextView>(R.id.text_view_order)
        val content: View = view.requireViewById<View>(R.id.layout_file_result_content)
        val image: ImageView = view.requireViewById<ImageView>(R.id.ivImage)
        val name: TextView = view.requireViewById<TextView>(R.id.tvFileName)
        /**
         * Holds the size-and-type line built in onBindViewHolder.
         */
        val details: TextView = view.requireViewById<TextView>(R.id.tvFileOwner)
    }

    private object FileResultDiffCallback : DiffUtil.ItemCallback<SearchFileItem>() {
        /**
         * Identity is the file id, so a reloaded page with the same ids moves or updates rows
         * instead of replacing them.
         */
        override fun areItemsTheSame(oldItem: SearchFileItem, newItem: SearchFileItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SearchFileItem, newItem: SearchFileItem): Boolean =
            oldItem == newItem
    }
}
