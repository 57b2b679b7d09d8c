package app.attachment

/** Whether this MIME type or extension is an image that can be previewed (GIFs included). */
fun String.isPreviewableImage(): Boolean = FileUtils.isPreviewableImage(this)

/** Whether this MIME type or extension is a video. */
fun String.isVideoType(): Boolean = FileUtils.isVideoType(this)
