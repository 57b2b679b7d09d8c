/*
 * A compound view that shows one emoji, either as text or as an image loaded from a custom emoji.
 * A styled attribute picks an EmojiSize, which sets both the text size and the square size of the
 * image. setEmoji hides the whole view for null and otherwise shows whichever child matches the
 * item type.
 */
package com.alrilia.feature.emoji_and_gifs.emoji

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.binding.SearchCountBinding
import com.alrilia.R
import app.callback.CustomEmojiUi
import app.callback.EmojiItem
import app.auth.loadEmoji
import app.auth.setGone
import app.ui.show

class EmojiView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: SearchCountBinding

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_emoji_view, this)
        // A missing child view fails fast, and the error names its resource.
        val imageView = findViewById<ImageView>(R.id.imageViewEmojiStatus)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.imageViewEmojiStatus))
            )
        val textView = findViewById<TextView>(R.id.textViewEmojiStatus)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.textViewEmojiStatus))
            )
        binding = SearchCountBinding(this, imageView, textView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiView, 0, 0)

        // Attribute index 0 is read as an EmojiSize ordinal. For example, 1 picks the entry with
        // ordinal 1, while a value that matches no entry falls back to NORMAL.
        val emojiSizeValue = typedArray.getInteger(
            0,
            EmojiSize.NORMAL.ordinal
        )
        val selectedEmojiSize = EmojiSize.entries.firstOrNull {
            it.ordinal == emojiSizeValue
        } ?: EmojiSize.NORMAL

        val emojiSize = typedArray.resources.getDimensionPixelSize(selectedEmojiSize.emojiSize)

        val customEmojiSize = typedArray.resources.getDimensionPixelSize(selectedEmojiSize.customImageEmojiSize)
        // The size is given in pixels, so the pixel dimension is used as is and not scaled again.
        binding.textViewEmojiStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiSize.toFloat())

        // Reassigning the params makes the image a square of customEmojiSize pixels on each side.
        val imageLayoutParams = binding.imageViewEmojiStatus.layoutParams as LayoutParams
        imageLayoutParams.width = customEmojiSize
        imageLayoutParams.height = customEmojiSize
        binding.imageViewEmojiStatus.layoutParams = imageLayoutParams

        // The typed array is recycled only after every attribute and dimension has been read from
        // it.
        typedArray.recycle()
    }

    fun setEmoji(emojiItem: EmojiItem?) {
        visibility = if (emojiItem == null) {
            GONE
        } else {
            VISIBLE
        }.also {
            emojiItem?.let { emojiItem ->
                when (emojiItem) {
                    is Emoji -> binding.apply {
                        // Each branch hides the other child, so a view reused for a different kind
                        // of emoji never shows both.
                        imageViewEmojiStatus.setGone()
                        textViewEmojiStatus.show()
                        textViewEmojiStatus.text = emojiItem.emoji
                    }
                    is CustomEmojiUi -> binding.apply {
                        textViewEmojiStatus.setGone()
                        imageViewEmojiStatus.show()
                        imageViewEmojiStatus.loadEmoji(emojiItem.image)
                    }
                }
            }
        }
    }
}
