package app.attachments

/** Upload state of a file; stored by name. */
enum class SyncStatus {
    PENDING,
    UPLOADED,
    FAILED,
}
