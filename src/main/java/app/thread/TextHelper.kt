/*
 * Provides shared static helpers through the companion object. It can close a Closeable while
 * keeping an earlier failure as the primary error, and check whether a styled text's first line
 * starts a block such as a list, quote or code block. It also turns remote file records into temp
 * file items, choosing a preview only for media, and tells whether the caller is on the main
 * thread. The companion also holds a shared empty continuation array and a single reusable
 * instance.
 */
package app.thread

import android.os.Looper
import android.text.Spanned
import app.activity.launchers.FileUtils
import app.conversation.files.TempFileItem
import app.files.RemoteFileEntity
import app.richtext2.BaseLeadingMarginSpan
import app.richtext2.CodeBlockSpan
import app.richtext2.DefaultQuoteBarSpan
import app.richtext2.findLineEnd
import java.io.Closeable
import java.util.ArrayList
import kotlin.coroutines.Continuation

public class TextHelper {
    public constructor()

    public companion object {
        @JvmField
        public val emptyContinuations: Array<Continuation<*>> = emptyArray()

        @JvmField
        public val instance: TextHelper = TextHelper()

        /**
         * Closes [orientation]; when [throwable] is given, a failure while closing is added to it as suppressed.
         */
        @JvmStatic
        public fun details(orientation: Closeable?, throwable: Throwable?) {
            if (orientation != null) {
                // With no pending error, a failure from close propagates to the caller unchanged.
                if (throwable == null) {
                    orientation.close()
                } else {
                    // An error already in flight stays the one thrown, so a close failure cannot
                    // hide it.
                    try {
                        orientation.close()
                    } catch (closeException: Throwable) {
                        throwable.addSuppressed(closeException)
                    }
                }
            }
        }

        /**
         * Whether the first line of [spanned] carries any block-level span.
         */
        @JvmStatic
        public fun hasBlockSpans(spanned: Spanned): Boolean {
            // The search range covers offset 0 up to the first line's end as computed by
            // findLineEnd.
            val end = findLineEnd(0, spanned)
            // The checks short-circuit in this order, so the later span lookups run only when the
            // earlier ones find nothing.
            return spanned.getSpans(0, end, BaseLeadingMarginSpan::class.java).isNotEmpty() ||
                spanned.getSpans(0, end, CodeBlockSpan::class.java).isNotEmpty() ||
                spanned.getSpans(0, end, DefaultQuoteBarSpan::class.java).isNotEmpty()
        }

        @JvmStatic
        public fun toTempFileItems(list: List<RemoteFileEntity>): ArrayList<TempFileItem> {
            // The list is presized to the input, and input order is kept with one item per entity.
            val items = ArrayList<TempFileItem>(list.size)
            for (file in list) {
                var thumbnail: String?
                // Only images and videos get a preview; fall back to the file itself when no thumbnail is set
                if (!FileUtils.isImage(file.mimeType) && !FileUtils.isVideo(file.mimeType)) {
                    thumbnail = null
                } else {
                    thumbnail = file.thumbnailUrl
                    // For example, an image whose thumbnailUrl is empty or only spaces previews
                    // through its full url instead.
                    if (thumbnail.isBlank()) {
                        thumbnail = file.url
                    }
                }
                // The leading argument is always null and the flag after url is always false for
                // converted remote files.
                items.add(
                    TempFileItem(
                        null,
                        file.id,
                        file.fileName,
                        file.mimeType,
                        thumbnail,
                        file.isSensitive,
                        file.size,
                        file.description,
                        file.url,
                        false,
                        file.metadata,
                    )
                )
            }
            return items
        }

        // A thread without a Looper gets null here, which never equals the main looper, so the
        // result is false.
        @JvmStatic
        public fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
