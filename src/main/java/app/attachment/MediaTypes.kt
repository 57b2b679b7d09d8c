/*
 * Matches MIME types against "type/subtype" filters and adds extension helpers to MediaType for
 * getting a file extension and for the image and preview checks.
 */
package app.attachment

import android.webkit.MimeTypeMap

// True if the MIME type matches any "type/subtype" filter; "*" matches any type or subtype.
fun matchesFilter(mimeType: String, filters: List<String>): Boolean {
    // dropLastWhile removes trailing empty parts, so "image/" splits to ["image"] and can never
    // match.
    val typeActual = mimeType.split("/").dropLastWhile { it.isEmpty() }
    for (filter in filters) {
        val filterParts = filter.split("/").dropLastWhile { it.isEmpty() }
        // Filters are only validated as they are reached, so a malformed filter after an earlier
        // match goes unnoticed.
        if (filterParts.size != 2)
            throw IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.")
        val type = filterParts[0]
        val subtype = filterParts[1]
        if (type.isEmpty() || subtype.isEmpty())
            throw IllegalArgumentException("Ill-formatted MIME type filter. Type or subtype empty.")
        if (typeActual.size == 2
                && ("*" == type || type == typeActual[0])
                && ("*" == subtype || subtype == typeActual[1]))
            return true
    }
    return false
}

fun MediaType.getExtension(): String {
    // When no extension is known or the lookup throws, the MIME type itself is returned. For
    // example, Unsupported("") gives "".
    return runCatching {
        MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }.getOrNull() ?: mimeType
}

fun MediaType.isImage(): Boolean {
    return this is MediaType.Image || this is MediaType.Gif
}

fun MediaType.isPreviewable(): Boolean {
    return isImage() || this is MediaType.Audio || this is MediaType.Video || this is MediaType.Document
}
