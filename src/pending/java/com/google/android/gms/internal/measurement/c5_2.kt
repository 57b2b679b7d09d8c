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
import clocks.TimeSource
import com.alrilia.feature.conversation.data.SecondaryAttachment
import com.alrilia.feature.files.api.model.RemoteFile
import coroutines.Active
import kotlinx.coroutines.CancellableContinuationImpl
import coroutines.CompletedContinuation
import kotlinx.coroutines.CompletedExceptionally
import coroutines.CompletedWithCancellation
import coroutines.Empty
import coroutines.IncompleteStateBox
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.ThreadLocalEventLoop
import coroutines.updateUndispatchedCompletion
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import kotlinx.coroutines.internal.DispatchedContinuation
import dispatch.NO_THREAD_ELEMENTS
import dispatch.restoreThreadContext
import dispatch.updateThreadContext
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
import logging.Logger
import spans.SpanElement
import app.text.SpanMarkerImpl
import app.text.SpanUtils
import symbols.NamedSymbol
import org.threeten.bp.temporal.ChronoUnit
import timing.Clock

open class c5_2 : Logger, Clock, TimeSource {
    companion object {
        @JvmField
        var a: b5_2? = null

        @JvmField
        val b = c5_2()

        @JvmField
        val c = c5_2()

        @JvmField
        val m = c5_2()

        /**
         * Sorts emoji aliases with colons stripped: aliases starting with query come before those
         * that don't, and ties use plain string order. With query "sm", ":smile:" sorts before
         * ":grin:". The query itself is not stripped.
         */
        @JvmStatic
        fun f(query: String, one: String, two: String): Int {
            val strippedOne = z(one)
            val strippedTwo = z(two)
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
        fun z(alias: String): String = when {
            // The length check keeps a lone ":" away from substring(1, 0), which would throw; it
            // falls through to drop(1) and becomes "".
            alias.length >= 2 && alias.startsWith(":") && alias.endsWith(":") -> alias.substring(1, alias.length - 1)
            alias.startsWith(":") -> alias.drop(1)
            alias.endsWith(":") -> alias.take(alias.length - 1)
            else -> alias
        }

        /** Copies the content behind [uri] into a new file in the cache directory. */
        @JvmStatic
        fun B(context: Context, uri: Uri): File? {
            val contentResolver = context.contentResolver
            // The whole content is held in memory before anything is written. A null stream from
            // openInputStream makes the method return null.
            val readData: ByteArray =
                contentResolver.openInputStream(uri)?.let { stream ->
                    val buffered: BufferedInputStream = stream as? BufferedInputStream ?: BufferedInputStream(stream, DEFAULT_BUFFER_SIZE)
                    buffered.use { valueStream ->
                        ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, valueStream.available()))
                            .apply { j(valueStream, this, DEFAULT_BUFFER_SIZE) }
                            .toByteArray()
                    }
                } ?: return null
            // An unknown MIME type gives a null extension, and the template then writes it as
            // "null".
            val extension: String? = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                contentResolver.getType(uri)
            )
            // A random UUID gives each copy its own name.
            val tempFile: File = File(context.cacheDir.path, "${UUID.randomUUID()}.$extension")
            FileOutputStream(tempFile).use { fileOutput -> fileOutput.write(readData) }
            return tempFile
        }

        /** Bottom of [line] without the extra line spacing, except for the last line. */
        @JvmStatic
        fun n(layout: Layout, line: Int): Int {
            val baseline = layout.getLineBottom(line)
            if (line == layout.lineCount - 1)
                return baseline
            val extra = layout.spacingAdd
            val multiplier = layout.spacingMultiplier
            if (extra != 0f || multiplier != 1f) {
                // With multiplier 1.5 and no added spacing, a 30 px line is 20 px unspaced, so 10
                // is removed. line + 1 is valid here because the last line already returned.
                if (multiplier != 1f) {
                    val defaultLineHeight = layout.getLineTop(line + 1) - layout.getLineTop(line)
                    val computedSpacing = (defaultLineHeight - extra) / multiplier
                    val newExtraSpacing = defaultLineHeight - computedSpacing
                    return (baseline - newExtraSpacing).toInt()
                }
                return (baseline - extra).toInt()
            }
            return baseline
        }

        @JvmStatic
        fun v(spannable: Spannable, element: SpanElement, start: Int, end: Int) {
            // Existing SpanMarkerImpl spans in the range are removed first, so the new span
            // doesn't overlap them.
            spannable.getSpans(start, end, SpanMarkerImpl::class.java).forEach { spannable.removeSpan(it) }
            SpanUtils.setSpanSafely(spannable, element, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        /**
         * These symbols are markers compared by identity, as l is in o.
         */
        @JvmField
        val d = NamedSymbol(7, "COMPLETING_ALREADY")

        @JvmField
        val e = NamedSymbol(7, "COMPLETING_WAITING_CHILDREN")

        @JvmField
        val f = NamedSymbol(7, "COMPLETING_RETRY")

        @JvmField
        val g = NamedSymbol(7, "TOO_LATE_TO_CANCEL")

        /**
         * Throws the Job's cancellation exception once the Job is inactive. A context without a
         * Job passes.
         */
        @JvmStatic
        fun k(context: CoroutineContext) {
            (context[Job.Key])?.let { if (!it.isActive) throw it.getCancellationException() }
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

        /**
         * Only true, strings and doubles become text. false, null and other types such as Int give
         * null.
         */
        @JvmStatic
        fun g(value: Any?): String? {
            return when (value) {
                true -> "1"
                is String -> value
                is Double -> value.toString()
                else -> null
            }
        }

        @JvmStatic
        fun <E> d(builder: SetBuilder<E>): SetBuilder<E> {
            // Freezes the builder. An empty result is replaced by the shared SetBuilder.Empty.
            val backing = builder.backing
            backing.checkIsMutable()
            backing.isReadOnly = true
            @Suppress("UNCHECKED_CAST")
            return if (backing.size <= 0) SetBuilder.Empty as SetBuilder<E> else builder
        }

        /**
         * Does nothing when the context has no Job.
         */
        @JvmStatic
        fun e(context: CoroutineContext, exception: CancellationException) {
            (context[Job.Key])?.cancel(exception)
        }

        /**
         * convert truncates, so coarser to finer gives a positive factor and finer to coarser
         * gives 0, in which case the inverse factor divides. Example: 2.5 s becomes 2500 ms, and
         * 2500 ms becomes 2.5 s.
         */
        @JvmStatic
        fun h(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val multiplier = targetUnit.timeUnit.convert(1L, sourceUnit.timeUnit)
            return if (multiplier > 0) value * multiplier else value / sourceUnit.timeUnit.convert(1L, targetUnit.timeUnit)
        }

        /**
         * Truncates, so 1500 ms becomes 1 s. Overflow saturates at Long.MAX_VALUE or
         * Long.MIN_VALUE.
         */
        @JvmStatic
        fun i(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
            targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)

        /** Copies [src] into [dst] and returns the number of bytes copied. */
        @JvmStatic
        @Throws(IOException::class)
        fun j(src: InputStream, dst: OutputStream, bufferSize: Int): Long {
            // bufferSize must be positive. A zero-length buffer makes read return 0, and the loop
            // never ends.
            val buffer = ByteArray(bufferSize)
            var bytesRead = src.read(buffer)
            var totalBytes: Long = 0
            // read returns -1 only at end of stream. A 0-byte read writes nothing and the loop
            // continues.
            while (bytesRead >= 0) {
                dst.write(buffer, 0, bytesRead)
                totalBytes += bytesRead
                bytesRead = src.read(buffer)
            }
            return totalBytes
        }

        /**
         * Unwraps an IncompleteStateBox. Any other value is returned unchanged.
         */
        @JvmStatic
        fun A(value: Any?): Any? = (value as? IncompleteStateBox)?.state ?: value

        @JvmStatic
        fun c(): JobImpl = JobImpl(null)

        /**
         * Unlike k and q, a context without a Job is an error here.
         */
        @JvmStatic
        fun m(context: CoroutineContext): Job {
            (context[Job.Key])?.let { return it }
            throw IllegalStateException("Current context doesn't contain Job in it: $context")
        }

        /**
         * Remote files have no local path, and every item is marked UPLOADED.
         */
        @JvmStatic
        fun s(files: List<RemoteFile2>): ArrayList<TempFileItem> =
            files.mapTo(ArrayList(files.size)) {
                TempFileItem(
                    path = null,
                    remoteId = it.id,
                    name = it.name,
                    type = it.mimeType,
                    thumbnail = if (it.mimeType.isPreviewableImage() || it.mimeType.isVideoType()) {
                        // Images and videos with a blank thumbnail fall back to the file path.
                        // Other types get no thumbnail.
                        if (it.thumbnail.isNullOrBlank()) it.path else it.thumbnail
                    } else null,
                    previewThumbnail = it.thumbnailPreview,
                    audioRecording = it.audioRecording,
                    duration = it.duration,
                    waveForm = it.waveform,
                    url = it.path,
                    syncStatus = SyncStatus.UPLOADED
                )
            }

        /**
         * Public and private channels share one category. Every other type is split by isAppUser.
         */
        @JvmStatic
        fun t(channelType: String, isAppUser: Boolean): String =
            if (channelType == ChannelType.Public.type || channelType == ChannelType.Private.type) "CHANNELS_DEFAULT"
            else if (isAppUser) "APPS"
            else "DMS_DEFAULT"

        /**
         * The first share matching both message and channel wins. The result is null when shares
         * is null or nothing matches.
         */
        @JvmStatic
        fun l(file: RemoteFile, messageId: String, channelId: String): ShareDetails? =
            file.shares?.firstOrNull { it.messageId == messageId && it.channelId == channelId }
                ?.let { ShareDetails(it.sharedAtMilli, messageId) }

        /**
         * Claims a reusable cancellable continuation from [delegate] if one can be reset,
         * otherwise creates a new one.
         */
        @JvmStatic
        fun <T> o(delegate: Continuation<T>): CancellableContinuationImpl<T> {
            // Only a DispatchedContinuation has a reusable slot. Any other delegate gets a fresh
            // instance.
            if (delegate !is DispatchedContinuation<*>) {
                return CancellableContinuationImpl(1, delegate)
            }
            var holder: CancellableContinuationImpl<*>? = null
            // Spins until the slot is claimed. l or a Throwable keeps it spinning, and any other
            // value is an inconsistent state.
            while (true) {
                val updater = DispatchedContinuation.REUSABLE_CONTINUATION
                val currentValue = updater.get(delegate)
                // An empty slot is marked claimed with l, but there is nothing to reuse, so a new
                // instance is made below.
                if (currentValue == null) {
                    updater.set(delegate, l)
                    holder = null
                    break
                }
                if (currentValue is CancellableContinuationImpl<*>) {
                    var swapped: Boolean
                    while (true) {
                        if (updater.compareAndSet(delegate, currentValue, l)) {
                            swapped = true
                            break
                        }
                        // The CAS is retried only while the slot still holds the same instance. If
                        // the slot changed, the outer loop re-reads it.
                        if (updater.get(delegate) !== currentValue) {
                            swapped = false
                            break
                        }
                    }
                    if (swapped) {
                        holder = currentValue
                        break
                    }
                    continue
                }
                if (currentValue !== l && currentValue !is Throwable) {
                    throw IllegalStateException("Inconsistent state $currentValue")
                }
            }
            val innerHolder = holder
            if (innerHolder != null) {
                val stateUpdater = CancellableContinuationImpl.STATE
                val state = stateUpdater.get(innerHolder)
                var success = true
                // An instance already completed with an idempotent resume can't be reset. It is
                // detached and replaced by a new one.
                if (state is CompletedContinuation<*> && state.idempotentResume != null) {
                    innerHolder.detachChild()
                    success = false
                } else {
                    // restore the initial decision state before reuse
                    CancellableContinuationImpl.DECISION_AND_INDEX.set(innerHolder, 536870911)
                    stateUpdater.set(innerHolder, Active)
                }
                if (success) {
                    @Suppress("UNCHECKED_CAST")
                    return innerHolder as CancellableContinuationImpl<T>
                }
            }
            // Reached when nothing was reused or the claimed instance couldn't be reset.
            return CancellableContinuationImpl(2, delegate)
        }

        /**
         * A context without a Job counts as active.
         */
        @JvmStatic
        fun q(context: CoroutineContext): Boolean =
            (context[Job.Key])?.isActive ?: true

        @JvmStatic
        fun <T> w(value: T): Set<T> {
            return Collections.singleton(value)
        }

        @JvmStatic
        fun <T> x(vararg values: T): Set<T> = when (values.size) {
            0 -> emptySet()
            1 -> w(values[0])
            else -> values.toCollection(LinkedHashSet(mapCapacity(values.size)))
        }

        /**
         * Text fields pass through g, so values other than strings, doubles and true are stored as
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
            pretext = g(attachment.pretext),
            authorName = g(attachment.authorName),
            authorLink = g(attachment.authorLink),
            authorIcon = attachment.authorIcon?.toString(),
            thumbUrl = attachment.thumbUrl?.toString(),
            imageUrl = attachment.imageUrl?.toString(),
            fallback = attachment.fallback?.toString(),
            fields = attachment.fields,
            footer = g(attachment.footer),
            footerIcon = attachment.footerIcon?.toString(),
            text = g(attachment.text),
            title = g(attachment.title),
            titleLink = attachment.titleLink?.toString(),
            ts = attachment.ts,
            sharedAt = sharedAt,
            blocks = attachment.blocks
        )

        /**
         * start and end are epoch seconds and both inclusive. An empty schedule gives false.
         */
        @JvmStatic
        fun r(schedule: List<DndPeriodEntity>): Boolean {
            val nowSeconds = System.currentTimeMillis() / 1000
            return schedule.any { entry -> entry.start <= nowSeconds && entry.end >= nowSeconds }
        }

        /** Next retry count, or null once more than 15 seconds have passed or 5 retries were made. */
        @JvmStatic
        fun p(workspaceTimezone: ActiveWorkspaceStore, start: Long, retryCount: Int): Int? {
            val diff = ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(start),
                ZoneId.of(workspaceTimezone.getWorkspaceId())
            ).until(
                ZonedDateTime.ofInstant(
                    Instant.now(),
                    ZoneId.of(workspaceTimezone.getWorkspaceId())
                ),
                ChronoUnit.MILLIS
            )
            // retryCount 5 still returns 6. From 6 on, or past 15000 ms, the result is null.
            return if (diff > 15_000L || retryCount > 5) null else retryCount + 1
        }

        @JvmStatic
        fun <T> u(
            continuation: Continuation<T>,
            result: Result<T>,
            onCancellation: ((Throwable) -> Unit)?
        ) {
            // A plain continuation is resumed directly, and onCancellation is not used then.
            if (continuation !is DispatchedContinuation<*>) {
                continuation.resumeWith(result)
                return
            }
            @Suppress("UNCHECKED_CAST")
            val typed = continuation as DispatchedContinuation<T>
            val cause = result.exceptionOrNull()
            // onCancellation travels with a success value. A failure is wrapped as
            // CompletedExceptionally.
            val state: Any? = if (cause == null) {
                if (onCancellation != null) CompletedWithCancellation(result.getOrNull(), onCancellation) else result.getOrNull()
            } else {
                CompletedExceptionally(cause, false)
            }
            val delegate = typed.continuation
            val context = typed.context
            val dispatcher = typed.dispatcher
            if (dispatcher.isDispatchNeeded(context)) {
                typed.state = state
                typed.resumeMode = 1
                dispatcher.dispatch(typed.context, typed)
            } else {
                val eventLoop = ThreadLocalEventLoop.eventLoop
                // An active unconfined loop on this thread gets the continuation queued instead of
                // resumed on the current stack.
                if (eventLoop.isUnconfinedLoopActive) {
                    typed.state = state
                    typed.resumeMode = 1
                    eventLoop.dispatchUnconfined(typed)
                } else {
                    // Every exit below decrements this count exactly once: at 547 when the fatal
                    // handler rethrows, otherwise at 551.
                    eventLoop.incrementUseCount(true)
                    try {
                        val job = typed.context[Job.Key]
                        if (job == null || job.isActive) {
                            val countOrElement = typed.countOrElement
                            val delegateContext = delegate.context
                            val oldValue = updateThreadContext(delegateContext, countOrElement)
                            // Thread context elements are set for the resumed code and restored in
                            // finally, unless an undispatched completion takes over the restore.
                            val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                updateUndispatchedCompletion(delegate, delegateContext, oldValue)
                            } else null
                            try {
                                delegate.resumeWith(result)
                            } finally {
                                if (undispatched == null || undispatched.clearThreadContext()) {
                                    restoreThreadContext(delegateContext, oldValue)
                                }
                            }
                        } else {
                            // A cancelled Job turns the resume into a failure with its
                            // cancellation exception.
                            val cancellation = job.getCancellationException()
                            typed.cancelCompletedResult(state, cancellation)
                            typed.resumeWith(Result.failure(cancellation))
                        }
                        // run the unconfined tasks queued while resuming
                        while (eventLoop.processUnconfinedEvent()) {
                        }
                    } catch (throwable: Throwable) {
                        try {
                            typed.handleFatalException(throwable, null)
                        } catch (finishThrowable: Throwable) {
                            eventLoop.decrementUseCount(true)
                            throw finishThrowable
                        }
                    }
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }

    /**
     * Logs at debug level.
     */
    override fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Current time in microseconds. */
    override fun b(): Long = System.currentTimeMillis() * 1000L
}
