/*
 * Keeps items whose name contains the query, ignoring case, so "gen" matches "General"; a blank
 * query returns the list unchanged.
 */
package app.ui.fragments

internal object ChannelSearchFilter {
    operator suspend fun invoke(list: List<ChannelBrowserItem>, query: String): List<ChannelBrowserItem> {
        return if (query.isBlank()) {
            list
        } else {
            list.filter { channel ->
                channel.name.contains(query, ignoreCase = true)
            }
        }
    }
}
