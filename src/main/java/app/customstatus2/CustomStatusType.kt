package app.customstatus2

/**
 * Where a status in the picker comes from: the user's recent ones or the workspace suggestions.
 */
enum class CustomStatusType {
    RECENT,
    SUGGESTION,
    UNDEFINED
}
