package search

/**
 * The time ranges the search filters offer; CUSTOM takes its bounds from the chosen dates.
 */
enum class DateFilter {
    ANY_TIME,
    LAST_7_DAYS,
    LAST_30_DAYS,
    LAST_3_MONTHS,
    LAST_12_MONTHS,
    CUSTOM,
    ;

    companion object {
        /** The filter with no date limit, which clearing the date filter restores. */
        val DEFAULT = ANY_TIME
    }
}
