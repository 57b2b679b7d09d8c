/*
 * Shows paged search results as three kinds of rows: a filter bar, a total-count header and file
 * entries. getItemViewType maps each SearchFileItem subtype to a constant, onCreateViewHolder
 * inflates the matching binding and holder, and onBindViewHolder casts the holder back by the
 * item's type, so all three must stay in step. The workspace time zone store and both click
 * callbacks come in through the constructor and are handed to the holders that use them.
 */
package search.files.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attachment.FileUtils
import app.attachment.MediaType
import app.auth.loadWithPlaceholders
import app.binding.ItemSearchFileBinding
import app.binding.ItemSearchHeaderBinding
import app.binding.SearchFiltersBinding
import app.calls.scope.formatDateWithYearIfNeeded
import app.search.callbacks.ChannelFilterViewModel
import app.search.callbacks.SearchFilterAction
import app.text.links.ViewClickListener
import app.workspace.ActiveWorkspaceStore
import com.alrilia.R
import search.SearchFileItem
import search.SearchFilter

/**
 * An adapter for displaying [SearchFileItem]s in a [RecyclerView].
 *
 * @param workspaceTimezone The timezone of the current workspace.
 * @param onFilterClick The callback to handle filter click events.
 * @param onFileClick The callback to handle file click events.
 */
class SearchFilesAdapter(
    private val workspaceTimezone: ActiveWorkspaceStore,
    private val onFilterClick: (SearchFilterAction) -> Unit,
    private val onFileClick: (String) -> Unit,
) :
    PagingDataAdapter<SearchFileItem, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Any view type other than the three constants from getItemViewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_FILTER -> ChannelFilterViewModel(
                SearchFiltersBinding.inflate(
                    inflater, parent, false
                ),
                workspaceTimezone,
                onFilterClick,
            )

            VIEW_TYPE_FILE_COUNT -> FileCountViewHolder(
                ItemSearchHeaderBinding.inflate(
                    inflater,
                    parent,
                    false,
                ),
            )

            VIEW_TYPE_FILE -> FileViewHolder(
                ItemSearchFileBinding.inflate(inflater, parent, false),
                workspaceTimezone,
                onFileClick,
            )

            else -> error("View type not yet implemented")
        }
    }

    /**
     * Each cast below relies on getItemViewType having chosen the holder for this item's type, and
     * a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SearchFilter -> (holder as ChannelFilterViewModel).bind(item)
            is SearchFileItem.FilesCount -> (holder as FileCountViewHolder).binding.apply {
                countText.text = root.context.getString(R.string.search_file_total_count, item.count)
            }

            is SearchFileItem.SearchFileElement -> {
                holder as FileViewHolder
                // A video never counts as empty, so a video with a blank thumbnail still goes to
                // loadWithPlaceholders. For example, an audio file with no thumbnail gets the
                // purple volume icon, and any other non-video file without one gets the gray zip
                // icon.
                val isEmptyThumbnail =
                    item.thumbnail.isNullOrBlank() && !FileUtils.isVideoType(item.fileType)
                val mediaType = MediaType.MediaTypeFactory.fromMimeOrExtension(item.fileType)
                holder.binding.apply {
                    if (isEmptyThumbnail) {
                        if (mediaType is MediaType.Audio) {
                            ivImage.setBackgroundResource(R.drawable.file_icon_background_purple)
                            ivImage.setImageResource(R.drawable.ic_volume_up)
                        } else {
                            ivImage.setBackgroundResource(R.drawable.file_icon_background_gray)
                            ivImage.setImageResource(R.drawable.ic_folder_zip)
                        }
                    } else {
                        // Clears any colored background that a recycled holder kept from an icon
                        // row.
                        ivImage.setBackgroundResource(android.R.color.transparent)
                        ivImage.loadWithPlaceholders(
                            imageUrl = item.thumbnail,
                            radiusDp = root.resources.getDimensionPixelSize(R.dimen.corner_radius_small),

                            )
                    }
                    // This is set on every bind so that a recycled row does not keep the play
                    // badge from an earlier video.
                    ivPlay.isVisible = mediaType is MediaType.Video
                    tvFileName.text = item.name
                    tvFileOwner.text = item.ownerName
                    // A missing upload time is formatted as 0L, the Unix epoch.
                    tvDate.text = formatDateWithYearIfNeeded(
                        item.uploadedAtMilli ?: 0L,
                        holder.workspaceTimezone,
                    )
                    // The listener is replaced on every bind so that a recycled row reports this
                    // item's fileId.
                    root.setOnClickListener(ViewClickListener {
                        holder.onFileClick.invoke(item.fileId)
                    })
                }
            }

            null -> Unit
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SearchFilter -> VIEW_TYPE_FILTER
            is SearchFileItem.FilesCount -> VIEW_TYPE_FILE_COUNT
            is SearchFileItem.SearchFileElement -> VIEW_TYPE_FILE
            // A null item from getItem has no view type and throws here.
            null -> error("Unknown view")
        }
    }

    class FileCountViewHolder(
        val binding: ItemSearchHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Keeps the time zone store and click callback so that binding can read them from the holder.
     */
    class FileViewHolder(
        val binding: ItemSearchFileBinding,
        val workspaceTimezone: ActiveWorkspaceStore,
        val onFileClick: (String) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root)

    object DiffCallback : DiffUtil.ItemCallback<SearchFileItem>() {
        /**
         * Two items match only when they are equal and of the same subtype. So a file whose fields
         * change counts as a different item, and it is removed and re-inserted rather than updated
         * in place.
         */
        override fun areItemsTheSame(oldItem: SearchFileItem, newItem: SearchFileItem): Boolean =
            when (oldItem) {
                is SearchFilter -> (newItem as? SearchFilter)?.equals(oldItem) == true
                is SearchFileItem.FilesCount -> (newItem as? SearchFileItem.FilesCount)?.equals(
                    oldItem
                ) == true

                is SearchFileItem.SearchFileElement -> (newItem as? SearchFileItem.SearchFileElement)?.equals(
                    oldItem
                ) == true
            }

        /**
         * DiffUtil calls this only after areItemsTheSame returns true, which already implies
         * equality here.
         */
        override fun areContentsTheSame(oldItem: SearchFileItem, newItem: SearchFileItem): Boolean =
            oldItem == newItem
    }

    /**
     * These values only need to be distinct, and they are private to this adapter.
     */
    private companion object {
        const val VIEW_TYPE_FILTER = 0
        const val VIEW_TYPE_FILE_COUNT = 1
        const val VIEW_TYPE_FILE = 2
    }
}
