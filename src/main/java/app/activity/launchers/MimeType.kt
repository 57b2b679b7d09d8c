/*
 * Maps a MIME string to one of five sealed subclasses by lowercasing it and testing membership in
 * four fixed lists, with UnsupportedType as the fallback. Each subclass keeps the lowercased
 * string, so callers can branch on the subclass with an exhaustive when and still read the exact
 * type.
 */
package app.activity.launchers

/**
 * Each subclass overrides mimeType in its own constructor, so data-class equals, hashCode and
 * toString include the string: VideoType("video/mp4") differs from VideoType("video/webm").
 */
sealed class MimeType(open val mimeType: String) {
    data class VideoType(override val mimeType: String) : MimeType(mimeType)
    data class ImageType(override val mimeType: String) : MimeType(mimeType)
    data class AudioType(override val mimeType: String) : MimeType(mimeType)
    data class DocumentType(override val mimeType: String) : MimeType(mimeType)
    data class UnsupportedType(override val mimeType: String) : MimeType(mimeType)

    /**
     * Naming the companion MimeTypeFactory changes nothing for callers: MimeType.fromMimeType(...)
     * and MimeType.MimeTypeFactory.fromMimeType(...) both compile.
     */
    companion object MimeTypeFactory {
        /**
         * "application/x-mpegurl" is listed here, so it classifies as VideoType even though it
         * does not start with "video/".
         */
        val VIDEO_TYPES = listOf(
            "video/x-flv",
            "video/mp4",
            "application/x-mpegurl",
            "video/mp2t",
            "video/3gpp",
            "video/x-matroska",
            "video/webm",
            "video/quicktime",
            "video/x-msvideo",
            "video/x-ms-wmv",
        )
        /**
         * "audio/mp4" and "audio/webm" are matched as whole strings, so they stay separate from
         * "video/mp4" and "video/webm" in VIDEO_TYPES.
         */
        val AUDIO_TYPES = listOf(
            "audio/x-wav",
            "audio/wav",
            "audio/mp3",
            "audio/mp4",
            "audio/mpeg",
            "audio/x-m4a",
            "audio/webm",
        )
        /**
         * Both "image/jpg" and "image/jpeg" are listed, so either spelling yields ImageType.
         */
        val IMAGE_TYPES = listOf(
            "image/jpg",
            "image/jpeg",
            "image/png",
            "image/bmp",
            "image/tiff",
            "image/gif",
            "image/x-icon",
            "image/vnd.microsoft.icon",
            "image/heic",
            "image/webp",
        )
        /**
         * Entries must be lowercase, because input is lowercased before the lookup and a
         * mixed-case entry could never match.
         */
        val DOCUMENT_TYPES = listOf(
            "application/pdf",
            "application/msword",
            "application/msexcel",
            "application/mspowerpoint",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
            "application/vnd.openxmlformats-officedocument.presentationml.template",
            "application/vnd.google-apps.document",
            "application/vnd.google-apps.spreadsheet",
            "application/vnd.google-apps.presentation",
            "text/plain",
            "text/rtf",
            "image/svg+xml",
            "text/csv"
        )

        /**
         * The first list that matches wins, checked in order video, audio, image, document. For
         * example, "Image/PNG" gives Image("image/png"). "image/svg+xml" appears only in the
         * document list, so it gives DocumentType. Parameters are not stripped: "text/plain;
         * charset=utf-8" gives UnsupportedType.
         */
        fun fromMimeType(mimeType: String): MimeType {
            // The lowercased value is both matched and stored, so "Video/MP4" returns
            // VideoType("video/mp4"), not the original casing.
            val mType = mimeType.lowercase()
            return when {
                mType in VIDEO_TYPES -> VideoType(mType)
                mType in AUDIO_TYPES -> AudioType(mType)
                mType in IMAGE_TYPES -> ImageType(mType)
                mType in DOCUMENT_TYPES -> DocumentType(mType)
                else -> UnsupportedType(mType)
            }
        }
    }
}
