package app.attachment

/** What an upload job is for; stored by name. */
enum class UploadType(val path: String) {
    FILES("files"),
    AVATAR("avatar"),
}
