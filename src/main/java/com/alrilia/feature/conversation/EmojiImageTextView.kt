/*
 * Renders message text in which custom emoji aliases become image spans. setSpannedMessage
 * replaces each EmojiAliasData span with a CustomEmojiSpan that shows a shared loading
 * placeholder. It then asks SpanImageLoader to fetch each span's src through Glide, passing an
 * EmojiDrawableTarget for that span as the callback. GIF drawables in the text are tied to a
 * WeakViewCallback when the view is attached and released when it is detached. Detaching or
 * setting new text cancels pending loads, and a touch is reported as consumed only when a press
 * lands on a clickable span.
 */
package com.alrilia.feature.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.os.SystemClock
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import app.graphics.BitmapScaler
import app.images.RemoteImages
import app.text.CustomEmojiSpan
import app.text.EmojiAliasData
import app.text.LinkSpans
import android.app.Activity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import androidx.appcompat.content.res.AppCompatResources
import com.alrilia.R

import java.lang.ref.WeakReference
import java.util.LinkedHashSet

import pl.droidsonroids.gif.GifDrawable

class EmojiImageTextView(
    context: Context,
    attrs: AttributeSet,
) : AppCompatTextView(context, attrs) {
    /**
     * Loader for the current text; it stays null when no span has anything to load, and it is
     * reset to null by detach or by new text.
     */
    private var imageLoader: SpanImageLoader? = null
    /**
     * Built lazily on the first message that has aliases, then reused by every later message in
     * this view.
     */
    internal var placeholderDrawable: BitmapDrawable? = null
    internal var drawableCallback: WeakViewCallback? = null
    /**
     * Fixed once at construction from textSize, so a later textSize change does not resize emoji;
     * for example, a textSize of 40px gives 60.
     */
    internal val emojiSize: Int = (textSize * 1.5).toInt()
    /**
     * When true, onTouchEvent still lets super handle the event but reports it as not consumed.
     */
    var clicksDisabled: Boolean = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawableCallback = null
        // Replacing the callback makes every GIF span found below point at one callback bound to
        // this view.
        drawableCallback = WeakViewCallback(this)
        val editable = editableText
        // editableText is non-null only when the text was set as an editable buffer, as
        // setSpannedMessage does for aliased text.
        editable?.getSpans(INITIAL_INDEX, editable.length, CustomEmojiSpan::class.java)?.forEach { span ->
            (span.emojiDrawableSrc as? GifDrawable)?.apply { callback = drawableCallback }
        }
    }

    override fun onDetachedFromWindow() {
        val editable = editableText
        // Removing callbacks stops GIF frames from invalidating or posting to a detached view.
        editable?.getSpans(INITIAL_INDEX, editable.length, CustomEmojiSpan::class.java)?.forEach { span ->
            (span.emojiDrawableSrc as? GifDrawable)?.apply { callback = null }
        }
        // Cancelling here clears in-flight Glide requests before the view leaves the window.
        imageLoader?.cancel()
        imageLoader = null
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The default handling runs first, but its result is discarded except in the no-layout
        // branch.
        super.onTouchEvent(event)

        if (clicksDisabled) return false

        if (event?.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            val defaultLayout = layout
            if (defaultLayout != null) {
                // getLineForVertical clamps, so a y below the last line maps to the last line, and
                // the x check then keeps presses within that line's text.
                val line = defaultLayout.getLineForVertical(y.toInt())
                if (x > defaultLayout.getLineLeft(line) && x < defaultLayout.getLineRight(line)) {
                    val offset = defaultLayout.getOffsetForHorizontal(line, x)
                    val spannable = SpannableString.valueOf(text)
                    val link = spannable.getSpans(offset, offset, ClickableSpan::class.java)
                    // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this
                    // view, so the link can receive its click.
                    if (link.isNotEmpty()) return true
                }
            } else {
                return super.onTouchEvent(event)
            }
        }
        return false
    }

    internal fun createEmojiDrawable(
        context: Context,
        drawableRes: Int,
        width: Int,
    ): BitmapDrawable {
        // This may return null; only the last branch handles that, and it leaves the bitmap
        // transparent.
        val inputDrawable = AppCompatResources.getDrawable(context, drawableRes)
        val emojiBitmap = when (inputDrawable) {
            is BitmapDrawable -> {
                val size = width
                // Sized from the view's own dimensions, not the requested size
                val bitmap = Bitmap.createBitmap(this.width, height, Bitmap.Config.ARGB_8888)
                BitmapScaler.scaleBitmap(size, bitmap)
            }
            is VectorDrawableCompat, is VectorDrawable -> {
                // Square bitmap with the drawable stretched to fill it; a width of 60 gives 60x60.
                Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    inputDrawable.setBounds(0, 0, canvas.width, canvas.height)
                    inputDrawable.draw(canvas)
                }
            }
            else -> {
                Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    inputDrawable?.setBounds(0, 0, canvas.width, canvas.height)
                    inputDrawable?.draw(canvas)
                }
            }
        }

        // Marking the bitmap as 160 dpi makes BitmapDrawable scale it by screen density, so on a
        // 480 dpi screen a 60px bitmap reports an intrinsic width of 180.
        emojiBitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM)
        return BitmapDrawable(context.resources, emojiBitmap)
    }

    fun setSpannedMessage(spannedMessageText: Spanned) {
        // Tears down the previous message's loader, callbacks and spans before any new span is
        // built.
        this.drawableCallback = null
        this.imageLoader?.cancel()
        this.imageLoader = null
        editableText?.getSpans(INITIAL_INDEX, editableText.length, CustomEmojiSpan::class.java)?.forEach { span ->
            (span.drawable as? GifDrawable)?.apply { callback = null } }
        editableText?.clearSpans()
        editableText?.clear()
        with(
            SpannableStringBuilder(spannedMessageText),
        ) {
            // Aliases are read from the builder copy, which keeps the spans of the input text.
            val aliases =
                getSpans(
                    INITIAL_INDEX,
                    spannedMessageText.length,
                    EmojiAliasData::class.java,
                )
            if (aliases.isNotEmpty()) {
                val emojiDrawable =
                    placeholderDrawable ?: createEmojiDrawable(
                        context,
                        R.drawable.ic_custom_emoji_image_loading,
                        emojiSize,
                    ).also { placeholderDrawable = it }
                aliases.forEach { emoji ->
                    val spanStart = this.getSpanStart(emoji)
                    val spanEnd = this.getSpanEnd(emoji)
                    removeSpan(emoji)
                    LinkSpans.applyCustomEmojiSpan(
                        out = this,
                        alias = emoji.alias,
                        context = context,
                        drawable = emojiDrawable,
                        emojiDrawableSrc = emoji.emojiDrawableSrc,
                        isGif = emoji.animated,
                        start = spanStart,
                        end = spanEnd,
                    )
                }
                // The EDITABLE buffer type makes editableText non-null, so the attach and detach
                // hooks can find the emoji spans later.
                setText(SpannedString.valueOf(this), TextView.BufferType.EDITABLE)
                // Spans are read again from the view's own buffer, because setText copies the
                // content and each target must update a span that is actually displayed.
                val spans =
                    editableText.getSpans(
                        INITIAL_INDEX,
                        text.length,
                        CustomEmojiSpan::class.java,
                    )
                if (spans.isNotEmpty()) {
                    // A fresh callback bound to this view is created for the spans of this
                    // message.
                    drawableCallback = WeakViewCallback(this@EmojiImageTextView)
                    imageLoader = SpanImageLoader(context)
                    spans.forEach { emojiSpan: CustomEmojiSpan ->
                        val callback =
                            EmojiDrawableTarget(
                                this@EmojiImageTextView,
                                emojiSpan,
                            )
                        // A span without a src attribute is not loaded and keeps the placeholder.
                        val src = emojiSpan.getAttributes().get(
                            "src",
                        ) ?: ""
                        if (src.isNotEmpty()) {
                            imageLoader?.load(
                                src,
                                callback,
                                emojiSize,
                                emojiSpan.isGif,
                            )
                        }
                    }
                }
            } else {
                // With no aliases the default buffer type is used, so editableText may be null and
                // the window hooks find nothing.
                setText(spannedMessageText)
            }
        }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }

    /**
     * Holds the view weakly, so an animating drawable that outlives the view does not keep it
     * alive; once the view is collected, every call does nothing.
     */
    internal class WeakViewCallback(
        view: AppCompatTextView,
    ) : Drawable.Callback {
        private val textViewRef = WeakReference(view)

        override fun invalidateDrawable(who: Drawable) {
            textViewRef.get()?.invalidate()
        }

        override fun scheduleDrawable(
            who: Drawable,
            what: Runnable,
            `when`: Long,
        ) {
            // `when` is an absolute uptime, so it is turned into a delay; a `when` of 10050 at an
            // uptime of 10000 posts the frame after 50 ms.
            textViewRef.get()?.postDelayed(what, `when` - SystemClock.uptimeMillis())
        }

        override fun unscheduleDrawable(
            who: Drawable,
            what: Runnable,
        ) {
            textViewRef.get()?.removeCallbacks(what)
        }
    }

    /**
     * Every target it creates is recorded in a pending set, so that cancel can clear all requests
     * that are still outstanding.
     */
    class SpanImageLoader(
        context: Context,
    ) : RemoteImages.Loader {
        /**
         * Held weakly so that a pending loader does not keep an activity alive.
         */
        internal val contextRef = WeakReference(context)
        private var pendingGifLoads: LinkedHashSet<GifFileTarget> = linkedSetOf()
        private var pendingBitmapLoads: LinkedHashSet<BitmapTarget> = linkedSetOf()

        override fun load(
            url: String,
            callback: RemoteImages.Loader.Callback,
            w: Int,
            isGif: Boolean,
        ) {
            val contextRef = this.contextRef
            // GIFs are fetched as files and other images as decoded bitmaps, each into its own
            // kind of target.
            if (isGif) {
                // If the context has been collected, the request is dropped and the callback is
                // never invoked.
                contextRef.get()?.let { context: Context ->
                    val gifTarget =
                        GifFileTarget(
                            callback,
                            w,
                        )
                    pendingGifLoads.add(gifTarget)
                    Glide.with(context)
                        .asFile()
                        .load(
                            GlideUrl(
                                url,
                                LazyHeaders.Builder().build(),
                            ),
                        ).into(gifTarget)
                }
            } else {
                contextRef.get()?.let { context: Context ->
                    val bitmapTarget =
                        BitmapTarget(
                            callback,
                            this@SpanImageLoader,
                            w,
                        )
                    // Unlike the GIF target, the bitmap target also receives this loader.
                    pendingBitmapLoads.add(bitmapTarget)
                    Glide.with(context)
                        .asBitmap()
                        .load(
                            GlideUrl(
                                url,
                                LazyHeaders.Builder().build(),
                            ),
                        ).into(bitmapTarget)
                }
            }
        }

        override fun cancel() {
            // If the context is gone, no request can be cleared, but the pending sets are still
            // reset below.
            val storedContext: Context? = contextRef.get()
            if (storedContext != null) {
                // A destroyed activity is swapped for the application context
                val context =
                    if (storedContext is Activity && storedContext.isDestroyed) {
                        storedContext.applicationContext
                    } else {
                        storedContext
                    }
                // Clearing each tracked target cancels its request; Glide throws on a destroyed
                // activity, which is why the application context is used in that case.
                pendingBitmapLoads.forEach {
                    Glide.with(
                        (context),
                    ).clear(it)
                }
                pendingGifLoads.forEach {
                    Glide.with(
                        (context),
                    ).clear(it)
                }
            }
            // The sets are replaced rather than emptied, so later loads are tracked from an empty
            // state.
            pendingBitmapLoads = linkedSetOf()
            pendingGifLoads = linkedSetOf()
        }
    }
}
