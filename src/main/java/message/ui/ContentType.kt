package message.ui

/**
 * Kind of a link preview, matched against the preview's type string.
 */
enum class ContentType(val type: String) {
    IMAGE("image"),
    VIDEO("video"),
    LINK("link"),
    MESSAGE("message"),
    UNKNOWN("unknown")
}
