package app.linkify

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.webkit.URLUtil

import app.richtext2.SkinToneEmoji
import app.richtext2.WorkspaceHighlightSpan
import app.richtext2.hasSpanOfType
import app.richtext2.setSpanIfValid
import app.workspace.WorkspacePreferences


import app.feature.callbacks.LinkMarkerSpan
import app.linkify.LinkSpan
import app.linkify.UrlClickSpan

import app.linkify.UrlText

object LinkifySpans {

    /**
     * Index of the lowest set bit of [value], or -1 when no bit is set.
     */
    @JvmStatic
    fun lowestBitIndex(value: Long): Int {
        // Example: 0x50 keeps bits 0..31 and 0..15 and 0..7, but its low nibble is 0, so index
        // becomes 4 and bits becomes 0x5, whose bit 0 is set, so the result is 4.
        var bits = value
        var index: Int
        // Each step halves the window: if the low half is all zero, the lowest set bit lies above
        // it, so count its width and shift it out.
        if ((bits and 0xffffffffL) == 0L) {
            index = 32
            bits = bits shr 32
        } else {
            index = 0
        }
        if ((bits and 0xffffL) == 0L) {
            index += 16
            bits = bits shr 16
        }
        if ((bits and 0xffL) == 0L) {
            index += 8
            bits = bits shr 8
        }
        if ((bits and 0xfL) == 0L) {
            index += 4
            bits = bits shr 4
        }
        // After narrowing, the set bit is within the low nibble. The -1 branch is reached only
        // when the value is 0, because any set bit would remain in this nibble.
        if ((bits and 1L) == 0L) {
            index = when {
                (bits and 2L) != 0L -> index + 1
                (bits and 4L) != 0L -> index + 2
                (bits and 8L) != 0L -> index + 3
                else -> -1
            }
        }
        return index
    }

    /**
     * Binary search in a sorted array; returns the index of [value], or -(insertion point + 1).
     */
    @JvmStatic
    fun binarySearch(values: IntArray, value: Int): Int {
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            // ushr keeps the midpoint correct even when low + high overflows Int.
            val mid = (low + high) ushr 1
            val midValue = values[mid]
            if (value > midValue) {
                low = mid + 1
                continue
            }
            // With duplicates, any matching index may be returned. An empty array returns -1,
            // meaning insertion point 0.
            if (value >= midValue) {
                return mid
            }
            high = mid - 1
        }
        return -(low + 1)
    }

    /**
     * Orders packed values: those with a non-zero low half first, then by the float in the high half.
     */
    @JvmStatic
    fun comparePacked(first: Long, second: Long): Int {
        // Entries with a non-zero low half sort before those without, whatever their floats are.
        val firstHasLowBits = hasLowBits(first)
        if (firstHasLowBits != hasLowBits(second)) {
            return if (firstHasLowBits) -1 else 1
        }
        // A NaN difference gives signum NaN, and toInt turns that into 0, so it compares equal.
        return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())).toInt()
    }

    /**
     * Removes the existing link spans from [editable] and adds a link span for every url found in it.
     */
    @JvmStatic
    fun linkify(editable: Editable, detectedUrls: Boolean, onInteractiveItem: (url: String) -> Unit) {
        // Old LinkSpans are cleared first so repeated calls on the same text do not stack
        // duplicate spans.
        editable.getSpans(0, editable.length, LinkSpan::class.java).forEach {
            editable.removeSpan(it)
        }

        Regex("([\\W\\s]*?)((?:(?:(?:(?:wss?|https?|s?ftp):)?//)|www\\.)?(?:\\S+@)?(?:(?:localhost(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\.(?:[a-z\\u00a1-\\uffff]{2,12}))*)|(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)(?:\\.(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]\\d|\\d)){3}|(?:(?:[a-z\\u00a1-\\uffff0-9][-_]*)+(?:\\.(?:[a-z\\u00a1-\\uffff0-9]-*)*[a-z\\u00a1-\\uffff0-9]+)*(?:\\.(?:[a-z\\u00a1-\\uffff]{2,12}))))(?::\\d{2,5})?(?:[/?#][^\\s]*)*)")
            .findAll(editable)
            .forEach { match ->
                val url = match.value
                // skip blank matches
                if (!url.isNullOrBlank()) {
                    // positions of every occurrence of this url in the text
                    val groups = UrlText.findOccurrences(editable, url)
                    if (groups.isNotEmpty()) {
                        // The same url text can occur several times, and each occurrence gets its
                        // own span, set only by the match that found it.
                        for (idx in groups.indices) {
                            if (groups[idx] != match.range.first) {
                                continue
                            }
                            // Start of this occurrence, after its leading prefix
                            val start: Int = groups[idx] + UrlText.leadingPrefix(url).length
                            // End of this occurrence
                            val end: Int = groups[idx] + url.length
                            // The url without its leading prefix
                            val final = url.substring(UrlText.leadingPrefix(url).length, url.length)
                            if (UrlText.isWellFormed(final) && UrlText.isAllowed(final)) {
                                // continue skips only this occurrence, not the whole scan,
                                // when it overlaps a LinkMarkerSpan.
                                if (hasSpanOfType(groups[idx], groups[idx] + url.length - 1, editable, LinkMarkerSpan::class.java)) {
                                    continue
                                }
                                // Without detected urls, the span keeps the text as typed.
                                // Otherwise a url that only looks like one and fails URLUtil is
                                // normalized before use.
                                if (!detectedUrls) {
                                    if (UrlPatterns.isExplicitUrl(url) || UrlPatterns.looksLikeUrl(final)) {
                                        setLinkSpan(editable, final, start, end, onInteractiveItem)
                                    }
                                } else {
                                    val link: String? = if (UrlPatterns.isExplicitUrl(url) ||
                                        (UrlPatterns.looksLikeUrl(final) && URLUtil.isValidUrl(final))
                                    ) {
                                        final
                                    } else if (UrlPatterns.looksLikeUrl(final) && !URLUtil.isValidUrl(final)) {
                                        // a partial url that is not valid on its own gets normalized
                                        UrlPatterns.normalizeUrl(final)
                                    } else {
                                        null
                                    }
                                    if (link != null) {
                                        setLinkSpan(editable, link, start, end, onInteractiveItem)
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * True when the low 32 bits of [packed] are not all zero.
     */
    @JvmStatic
    fun hasLowBits(packed: Long): Boolean {
        // Example: 0x1_00000000 gives false, and 0x1_00000001 gives true.
        return (packed and 0xffffffffL).toInt() != 0
    }

    @JvmStatic
    fun setLinkSpan(spannable: Spannable, link: String, start: Int, end: Int, onInteractiveItem: (url: String) -> Unit) {
        val urlSpan = UrlClickSpan(link, onInteractiveItem)

        // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the link out of the span.
        setSpanIfValid(spannable, urlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun setEmojiSpan(textSpan: SpannableStringBuilder, emoji: String, alias: String, rid: Int, start: Int, end: Int) {
        val emojiSpan = SkinToneEmoji(rid, emoji, alias)
        setSpanIfValid(textSpan, emojiSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    @JvmStatic
    fun setCountSpan(spannable: Spannable, wc: WorkspacePreferences, start: Int, end: Int) {
        val span = WorkspaceHighlightSpan(wc)
        setSpanIfValid(spannable, span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
