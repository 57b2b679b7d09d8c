package app.activity.launchers

/**
 * Order of search results; value is what the search request sends.
 */
enum class SortOrder(val value: String) {
    MOST_RELEVANT("MOST_RELEVANT"),
    MOST_RECENT("MOST_RECENT"),
    NEWEST("NEWEST"),
    OLDEST("OLDEST"),
}
