package app.activity.launchers

/**
 * Direction of a file search around a given file; strategy is what the request sends.
 */
enum class SearchStrategy(val strategy: String) {
    BEFORE("BEFORE"),
    AFTER("AFTER"),
}
