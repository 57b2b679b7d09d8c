/*
 * Defines the search result tabs, each pairing a count label with a fixed title string resource.
 */
package search

import com.alrilia.R

/**
 * label holds the subclass's count text, empty until a count is supplied.
 */
sealed class SearchTab(
    val label: String,
    val titleRes: Int,
) {

    data class PeopleTab(val count: String = "") : SearchTab(count, R.string.search_people_tab)

    data class ChannelsTab(val count: String = "") : SearchTab(count, R.string.search_channels_tab)

    data class FilesTab(val count: String = "") : SearchTab(count, R.string.search_files_tab)

    data class AppsTab(val count: String = "") : SearchTab(count, R.string.search_apps_tab)
}
