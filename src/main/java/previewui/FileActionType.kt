package previewui

/**
 * What a downloaded file is fetched for: opening it in another app or sharing it.
 */
enum class FileActionType {
    OPEN_DOCUMENT,
    SHARE_TO_OTHER_APP,
}
