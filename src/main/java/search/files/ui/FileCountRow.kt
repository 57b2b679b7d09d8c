package search.files.ui

import android.widget.ImageView
import android.widget.TextView
import app.auth.loadWithPlaceholders
import app.binding.ItemSearchFileBinding
import app.binding.ItemSearchHeaderBinding
import com.alrilia.R
import search.SearchFileItem

/** The count text of the files header row (item_search_header). */
internal val ItemSearchHeaderBinding.countText: TextView
    get() = textViewHeader

/** The play badge over a video's thumbnail (R.id.ivPlay of item_search_file). */
internal val ItemSearchFileBinding.ivPlay: ImageView
    get() = root.findViewById(R.id.ivPlay)

/** The id the file preview opens the file by. */
internal val SearchFileItem.SearchFileElement.fileId: String
    get() = id

/** Loads [imageUrl] with the loading placeholder and corners rounded by [radiusDp] pixels. */
internal fun ImageView.loadWithPlaceholders(imageUrl: String?, radiusDp: Int) =
    loadWithPlaceholders(imageUrl, null, radiusDp, null, null)
