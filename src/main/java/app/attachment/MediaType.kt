/*
 * Classifies a MIME type or a file extension into a sealed set of media kinds, each carrying its
 * lowercased MIME type. MediaTypeFactory first resolves an extension to a MIME type through
 * Android's MimeTypeMap, then tests the type against the fixed lists in the companion object in a
 * set order. The first list that matches decides the kind, and anything unmatched becomes
 * Unsupported.
 */
package app.attachment

import android.webkit.MimeTypeMap
import java.util.Locale

sealed class MediaType(mimeType: String) {

    abstract val mimeType: String

    object MediaTypeFactory {
        /**
         * A known MIME type is used as is; any other string is treated as an extension. For
         * example, "png" resolves to "image/png" and gives Image, an unknown "xyz" gives
         * Unsupported("xyz"), and null gives Unsupported("").
         */
        fun fromMimeOrExtension(mimeOrExtension: String?): MediaType = if (mimeOrExtension != null) {
            if (MimeTypeMap.getSingleton().hasMimeType(mimeOrExtension)) {
                fromMimeType(mimeOrExtension)
            } else {
                val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeOrExtension)
                if (mimeType != null) {
                    fromMimeType(mimeType)
                } else {
                    Unsupported(mimeOrExtension)
                }
            }
        } else {
            Unsupported()
        }

        /**
         * The lists are checked in this order: video, audio, image, gif, document. They hold no
         * wildcards, so only exact types match. "image/svg+xml" is not in the image list, so it
         * falls through to Document, and "application/x-mpegurl" counts as Video.
         */
        fun fromMimeType(mimeType: String): MediaType = mimeType.lowercase(Locale.ROOT).let { mimeTypeLc ->
            when {
                matchesFilter(mimeTypeLc, videoMimeTypes) -> Video(mimeTypeLc)
                matchesFilter(mimeTypeLc, audioMimeTypes) -> Audio(mimeTypeLc)
                matchesFilter(mimeTypeLc, imageMimeTypes) -> Image(mimeTypeLc)
                matchesFilter(mimeTypeLc, gifMimeTypes) -> Gif(mimeTypeLc)
                matchesFilter(mimeTypeLc, documentMimeTypes) -> Document(mimeTypeLc)
                else -> Unsupported(mimeTypeLc)
            }
        }
    }

    data class Image(override val mimeType: String) : MediaType(mimeType)
    data class Gif(override val mimeType: String = "image/gif") : MediaType(mimeType)
    data class Audio(override val mimeType: String) : MediaType(mimeType)
    data class Video(override val mimeType: String) : MediaType(mimeType)
    data class Document(override val mimeType: String) : MediaType(mimeType)
    /**
     * The empty default is what a null input produces.
     */
    data class Unsupported(override val mimeType: String = "") : MediaType(mimeType)

    /**
     * Every entry must have the form "type/subtype"; matchesFilter throws on a malformed entry it
     * reaches.
     */
    companion object {
        val videoMimeTypes = listOf(
            "video/x-flv",
            "video/mp4",
            "application/x-mpegurl",
            "video/mp2t",
            "video/3gpp",
            "video/x-matroska",
            "video/webm",
            "video/quicktime",
            "video/x-msvideo"
        )
        val audioMimeTypes = listOf(
            "audio/x-wav",
            "audio/wav",
            "audio/mp3",
            "audio/mp4",
            "audio/mpeg",
            "audio/x-m4a",
            "audio/webm"
        )
        val imageMimeTypes = listOf(
            "image/jpg",
            "image/jpeg",
            "image/png",
            "image/bmp",
            "image/tiff",
            "image/x-icon",
            "image/vnd.microsoft.icon",
            "image/heic",
            "image/webp"
        )
        val gifMimeTypes = listOf(
            "image/gif"
        )
        val documentMimeTypes = listOf(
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
    }
}
