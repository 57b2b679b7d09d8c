/*
 * Collects unrelated static helpers on a companion object: emoji alias ranking, copying shared
 * content into a cache file, text layout and span adjustments, duration conversion, small set
 * builders, coroutine job and continuation helpers, and mapping of remote files and attachments
 * into local items and entities. B writes a file, isInDnd and p read the current clock,
 * replaceMarkerSpans changes the spannable it is given, and the coroutine helpers act on the Job
 * found in a context. The file-level suppression lets the code reach coroutine library internals
 * such as CancellableContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.android.gms.internal.measurement

import android.content.Context
import android.net.Uri
import android.text.Layout
import android.text.Spannable
import android.util.Log
import android.webkit.MimeTypeMap
import app.attachment.ShareDetails
import app.attachment.isPreviewableImage
import app.attachment.isVideoType
import app.attachment2.RemoteFile2
import app.attachments.SyncStatus
import app.attachments.TempFileItem
import app.channel.update.ChannelType
import app.entities.DndPeriodEntity
import app.entities.SecondaryAttachmentEntity
import app.workspace.ActiveWorkspaceStore
import com.alrilia.feature.conversation.data.SecondaryAttachment
import com.alrilia.feature.files.api.model.RemoteFile
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.ThreadLocalEventLoop
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlinx.coroutines.internal.DispatchedContinuation
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.collections.builders.SetBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.ensureActive
import app.richtext2.BaseLeadingMarginSpan
import app.text.SpanMarkerImpl
import app.text.SpanUtils
import org.threeten.bp.temporal.ChronoUnit
import com.google.firebase.installations.time.Clock

/**
 * Each instance only forwards to Android's log and the system clock, so the b, c and m instances
 * behave alike and hold no state.
 */
open class SharedHelpers : Logger, Clock, TimeSource {
    companion object {
        @JvmField
        var a: Any? = null

        @JvmField
        val b = SharedHelpers()

        @JvmField
        val c = SharedHelpers()

        @JvmField
        val m = SharedHelpers()

        /**
         * Comparator for emoji aliases against a search query: after colons are stripped, an alias
         * starting with the query sorts before one that does not, and ties fall back to plain
         * string order. For query "sm", ":smile:" against "grin" gives -1; with an empty query
         * both compare alphabetically.
         */
        @JvmStatic
        fun f(query: String, one: String, two: String): Int {
            val strippedOne = stripColons(one)
            val strippedTwo = stripColons(two)
            return when {
                query.isEmpty() -> strippedOne.compareTo(strippedTwo)
                strippedOne.startsWith(query) && strippedTwo.startsWith(query) -> strippedOne.compareTo(strippedTwo)
                strippedOne.startsWith(query) -> -1
                strippedTwo.startsWith(query) -> 1
                else -> strippedOne.compareTo(strippedTwo)
            }
        }

        /** Removes a leading and/or trailing colon from an emoji alias. */
        @JvmStatic
        fun stripColons(alias: String): String = when {
            // The length check keeps a lone ":" out of this branch; it falls to the next one and
            // becomes empty. Both ":smile:" and ":smile" give "smile".
            alias.length >= 2 && alias.startsWith(":") && alias.endsWith(":") -> alias.substring(1, alias.length - 1)
            alias.startsWith(":") -> alias.drop(1)
            alias.endsWith(":") -> alias.take(alias.length - 1)
            else -> alias
        }

        /** Copies the content behind [uri] into a new file in the cache directory. */
        @JvmStatic
        fun B(context: Context, uri: Uri): File? {
            val contentResolver = context.contentResolver
            // The whole content is read into memory before any file is written; a null stream from
            // the resolver makes the method return null without creating a file.
            val readData: ByteArray =
                contentResolver.openInputStream(uri)?.let { stream ->
                    val buffered: BufferedInputStream = stream as? BufferedInputStream ?: BufferedInputStream(stream, DEFAULT_BUFFER_SIZE)
                    // use closes the stream once copied; the output buffer starts at
                    // DEFAULT_BUFFER_SIZE, or at the available() estimate if that is larger.
                    buffered.use { valueStream ->
                        ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, valueStream.available()))
                            .apply { copyStream(valueStream, this, DEFAULT_BUFFER_SIZE) }
                            .toByteArray()
                    }
                } ?: return null
            // An unknown MIME type gives a null extension, and the copy is then named without one.
            val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                contentResolver.getType(uri)
            )
            // A random UUID name means each call creates a new file in the cache directory, such
            // as "<uuid>.jpg" for image/jpeg.
            val tempFile: File = File(context.cacheDir.path, "${UUID.randomUUID()}" + (extension?.let { ".$it" } ?: ""))
            FileOutputStream(tempFile).use { fileOutput -> fileOutput.write(readData) }
            return tempFile
        }

        /** Bottom of [line] without the extra line spacing, except for the last line. */
        @JvmStatic
        fun lineBottomWithoutSpacing(layout: Layout, line: Int): Int {
            val baseline = layout.getLineBottom(line)
            // The last line is returned as is; spacing is only removed for lines that have a
            // following line.
            if (line == layout.lineCount - 1)
                return baseline
            val extra = layout.spacingAdd
            val multiplier = layout.spacingMultiplier
            if (extra != 0f || multiplier != 1f) {
                if (multiplier != 1f) {
                    // With a multiplier, the spacing is derived from the gap to the next line's
                    // top. Example: gap 60, spacingAdd 0, multiplier 1.5 gives an unspaced height
                    // of 40, so 20 is subtracted from the bottom.
                    val defaultLineHeight = layout.getLineTop(line + 1) - layout.getLineTop(line)
                    val computedSpacing = (defaultLineHeight - extra) / multiplier
                    val newExtraSpacing = defaultLineHeight - computedSpacing
                    return (baseline - newExtraSpacing).toInt()
                }
                // Only additive spacing is set here, so it is subtracted directly: a bottom of 100
                // with spacingAdd 4 becomes 96, and toInt drops any fraction.
                return (baseline - extra).toInt()
            }
            return baseline
        }

        @JvmStatic
        fun replaceMarkerSpans(spannable: Spannable, element: BaseLeadingMarginSpan, start: Int, end: Int) {
            // Marker spans in the range are removed before element is attached, so the new span
            // does not share the range with them; INCLUSIVE_INCLUSIVE lets element grow with text
            // typed at either edge.
            spannable.getSpans(start, end, SpanMarkerImpl::class.java).forEach { spannable.removeSpan(it) }
            SpanUtils.setSpanSafely(spannable, element, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        @JvmField
        val d = NamedSymbol(7, "COMPLETING_ALREADY")

        @JvmField
        val e = NamedSymbol(7, "COMPLETING_WAITING_CHILDREN")

        @JvmField
        val f = NamedSymbol(7, "COMPLETING_RETRY")

        @JvmField
        val g = NamedSymbol(7, "TOO_LATE_TO_CANCEL")

        @JvmStatic
        fun k(context: CoroutineContext) {
            // Throws CancellationException when the context's Job is cancelled; with no Job in the
            // context it returns normally.
            context.ensureActive()
        }

        @JvmField
        val h = NamedSymbol(7, "SEALED")

        @JvmField
        val i: Empty = Empty(false)

        @JvmField
        val j: Empty = Empty(true)

        @JvmField
        val k = NamedSymbol(7, "UNDEFINED")

        @JvmField
        val l = NamedSymbol(7, "REUSABLE_CLAIMED")

        @JvmStatic
        fun fieldText(value: Any?): String? {
            // Only true maps to "1"; false, null and numbers other than Double give null. Example:
            // 3.0 gives "3.0", while an Int 3 gives null.
            return when (value) {
                true -> "1"
                is String -> value
                is Double -> value.toString()
                else -> null
            }
        }

        /**
         * A non-empty result wraps builder without copying, so later writes to builder show
         * through the returned set.
         */
        @JvmStatic
        fun <E> d(builder: MutableSet<E>): Set<E> {
            // Freezes the builder as a read-only view. An empty result is the shared empty set.
            @Suppress("UNCHECKED_CAST")
            return if (builder.size <= 0) emptySet() else Collections.unmodifiableSet(builder)
        }

        @JvmStatic
        fun e(context: CoroutineContext, exception: CancellationException) {
            (context[Job.Key])?.cancel(exception)
        }

        @JvmStatic
        fun h(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            // convert truncates, so multiplier is 0 when the source unit is finer than the target,
            // and the method then divides instead. Example: 1500 milliseconds to seconds gives
            // multiplier 0 and 1500 / 1000 = 1.5, while 2 seconds to milliseconds gives 2 * 1000.
            val multiplier = targetUnit.toTimeUnit().convert(1L, sourceUnit.toTimeUnit())
            return if (multiplier > 0) value * multiplier else value / sourceUnit.toTimeUnit().convert(1L, targetUnit.toTimeUnit())
        }

        /**
         * Unlike h this truncates, so 1500 milliseconds become 1 second, and TimeUnit.convert
         * saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow.
         */
        @JvmStatic
        fun i(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
            targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())

        /** Copies [src] into [dst] and returns the number of bytes copied. */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(src: InputStream, dst: OutputStream, bufferSize: Int): Long {
            // read returns -1 only at end of stream, which ends the loop; neither stream is closed
            // here, so the caller owns both.
            val buffer = ByteArray(bufferSize)
            var bytesRead = src.read(buffer)
            var totalBytes: Long = 0
            while (bytesRead >= 0) {
                dst.write(buffer, 0, bytesRead)
                totalBytes += bytesRead
                bytesRead = src.read(buffer)
            }
            return totalBytes
        }

        /**
         * Job states are not boxed outside the coroutine library, so the value is returned unchanged.
         */
        @JvmStatic
        fun A(value: Any?): Any? = value

        @JvmStatic
        fun c(): CompletableJob = Job()

        @JvmStatic
        fun m(context: CoroutineContext): Job {
            (context[Job.Key])?.let { return it }
            // Unlike q, a context without a Job is an error here.
            throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        /**
         * The remote path becomes the item's path, and every item is marked UPLOADED.
         */
        @JvmStatic
        fun toUploadedFileItems(files: List<RemoteFile2>): ArrayList<TempFileItem> =
            files.mapTo(ArrayList(files.size)) {
                // Thumbnails are kept only for previewable images and videos, falling back to the
                // file path when the remote thumbnail is null or blank; every other type gets
                // null.
                TempFileItem(
                    remoteFileId = it.id,
                    name = it.name,
                    fileType = it.mimeType,
                    thumbnail = if (it.mimeType.isPreviewableImage() || it.mimeType.isVideoType()) {
                        if (it.thumbnail.isNullOrBlank()) it.path else it.thumbnail
                    } else null,
                    thumbnailPreview = it.thumbnailPreview,
                    audioRecording = it.audioRecording,
                    durationMs = it.duration,
                    waveform = it.waveform,
                    path = it.path,
                    uploadingStatus = SyncStatus.UPLOADED
                )
            }

        /**
         * The channel-type check comes first, so a public or private channel yields
         * CHANNELS_DEFAULT even when isAppUser is true; any other type picks APPS or DMS_DEFAULT
         * by isAppUser.
         */
        @JvmStatic
        fun sectionId(channelType: String, isAppUser: Boolean): String =
            if (channelType == ChannelType.Public.type || channelType == ChannelType.Private.type) "CHANNELS_DEFAULT"
            else if (isAppUser) "APPS"
            else "DMS_DEFAULT"

        /**
         * Null when the file has no shares or none matches both ids; the first match supplies the
         * shared time.
         */
        @JvmStatic
        fun shareDetails(file: RemoteFile, messageId: String, channelId: String): ShareDetails? =
            file.shares?.firstOrNull { it.messageId == messageId && it.channelId == channelId }
                ?.let { ShareDetails(messageId, it.sharedAtMilli) }

        /**
         * Creates a new cancellable continuation for [delegate], as suspendCancellableCoroutine
         * does; a reusable one is not claimed, since only the coroutine library can reset it.
         */
        @JvmStatic
        fun <T> o(delegate: Continuation<T>): CancellableContinuation<T> {
            return CancellableContinuationImpl(delegate, 1)
        }

        /**
         * A context without a Job counts as active, so this returns true where m would throw.
         */
        @JvmStatic
        fun q(context: CoroutineContext): Boolean =
            (context[Job.Key])?.isActive ?: true

        @JvmStatic
        fun <T> singletonSet(value: T): Set<T> {
            return Collections.singleton(value)
        }

        @JvmStatic
        fun <T> x(vararg values: T): Set<T> = when (values.size) {
            0 -> emptySet()
            1 -> singletonSet(values[0])
            else -> values.toSet()
        }

        /**
         * Text fields pass through fieldText, so values other than strings, doubles and true are stored as
         * null. Other fields use toString.
         */
        @JvmStatic
        fun y(
            attachment: SecondaryAttachment,
            workspaceId: String,
            messageId: String,
            channelId: String,
            sharedAt: Long
        ) = SecondaryAttachmentEntity(
            id = 0,
            workspaceId = workspaceId,
            messageId = messageId,
            channelId = channelId,
            color = attachment.color?.toString(),
            pretext = fieldText(attachment.pretext),
            authorName = fieldText(attachment.authorName),
            authorLink = fieldText(attachment.authorLink),
            authorIcon = attachment.authorIcon?.toString(),
            thumbnailUrl = attachment.thumbUrl?.toString(),
            imageUrl = attachment.imageUrl?.toString(),
            fallback = attachment.fallback?.toString(),
            fields = attachment.fields,
            footer = fieldText(attachment.footer),
            footerIcon = attachment.footerIcon?.toString(),
            text = fieldText(attachment.text),
            title = fieldText(attachment.title),
            titleLink = attachment.titleLink?.toString(),
            ts = attachment.ts,
            addedAt = sharedAt,
            blocks = null
        )

        @JvmStatic
        fun isInDnd(schedule: List<DndPeriodEntity>): Boolean {
            val nowSeconds = System.currentTimeMillis() / 1000
            // Current epoch seconds are compared with each period's start and end, both inclusive;
            // an empty schedule returns false.
            return schedule.any { entry -> entry.start <= nowSeconds && entry.end >= nowSeconds }
        }

        /** Next retry count, or null once more than 15 seconds have passed or 5 retries were made. */
        @JvmStatic
        fun p(workspaceTimezone: ActiveWorkspaceStore, start: Long, retryCount: Int): Int? {
            // The difference is in milliseconds between two instants, so the zone used for both
            // sides does not change it.
            val diff = ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(start),
                ZoneId.systemDefault()
            ).until(
                ZonedDateTime.ofInstant(
                    Instant.now(),
                    ZoneId.systemDefault()
                ),
                ChronoUnit.MILLIS
            )
            // Example: retryCount 5 after 10 seconds gives 6, retryCount 6 gives null, and any
            // count after 16 seconds gives null.
            return if (diff > 15_000L || retryCount > 5) null else retryCount + 1
        }

        @JvmStatic
        fun <T> u(
            continuation: Continuation<T>,
            result: Result<T>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // The continuation dispatches the resume itself; onCancellation is not used.
            continuation.resumeWith(result)
        }
    }

    /**
     * Writes message at debug level under tag through Android's Log.
     */
    override fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Current time in microseconds. */
    override fun b(): Long = System.currentTimeMillis() * 1000L

    /**
     * Wall-clock time, so it jumps if the device clock is changed.
     */
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}

/** The store's workspace id, read as the zone id of the workspace. */
private fun ActiveWorkspaceStore.getWorkspaceId(): String? = workspaceId
