/*
 * Maps each search file type to the string resource ID of its filter label, not the text itself,
 * so callers resolve the ID with a Context.
 */
package search

import com.alrilia.R
import com.alrilia.feature.home.search.data.SearchFileType

fun SearchFileType.fileTypeLabel(): Int {
    // Any type not matched below, such as ALL_TYPES, gets the all-types label.
    return when (this) {
        SearchFileType.PDF -> R.string.search_more_filters_file_type_pdfs
        SearchFileType.VIDEOS -> R.string.search_more_filters_file_type_videos
        SearchFileType.IMAGES -> R.string.search_more_filters_file_type_images
        SearchFileType.AUDIOS -> R.string.search_more_filters_file_type_audio
        SearchFileType.MEETING_RECORDING -> R.string.search_more_filters_file_type_meeting_recordings
        else -> R.string.search_more_filters_file_type_all_types
    }
}

/** The label string resource of this file type (see fileTypeLabel). */
val SearchFileType.fileTypeLabelRes: Int
    get() = fileTypeLabel()
