package app.attachment

/** What an upload job is for; stored by name. */
enum class UploadType {
    FILES,
    AVATAR,
}
