/*
 * Renders a message's rich text into an EmojiImageTextView. bindText styles interactive items
 * through the formatter, sending their clicks to callback.onCallUpdated. When enabled outside
 * threads, it appends a smaller, tertiary-colored edited label. The view is hidden when no visible
 * text remains and shown otherwise. The text color depends on whether the message type is a system
 * message.
 */
package app.blocks.adapters

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.core.content.ContextCompat
import androidx.core.text.toSpanned
import androidx.recyclerview.widget.RecyclerView
import app.auth.setGone
import app.auth.show
import app.binding.RichTextItemBinding
import app.messages.listeners.CallHandler
import app.text.MessageTextFormatter
import app.text.links.ClickableMovementMethod
import com.alrilia.R
import com.alrilia.feature.conversation.EmojiImageTextView
import com.alrilia.feature.conversation.data.MessageType
import message.ui.RichTextUI

class TextMessageHolder(
  val binding: RichTextItemBinding,
  val textFormatter: MessageTextFormatter,
  val messageType: MessageType,
  val showEditedTextAfterMessage: Boolean,
  val isInThread: Boolean,
  val callback: CallHandler,
) : RecyclerView.ViewHolder(binding.rootLayout) {
  fun bindText(item: RichTextUI) = with(binding.messageView as EmojiImageTextView) {
    val resultText: Spanned? = item.spannableMessageText?.let { text ->
      textFormatter.styleInteractiveItems(
        spannableText = text,
        onInteractiveItemClick = { clicked -> callback.onCallUpdated(clicked) },
      )

      // The label is added only when the flag is set and the holder is outside a thread. Otherwise
      // the text is used unchanged.
      if (showEditedTextAfterMessage && !isInThread) {
        SpannableStringBuilder()
          .append(SpannedString.valueOf(text))
          .append(" ")
          .apply {
            // Both spans cover only the appended "edited" label.
            val colorStart = length
            val sizeStart = length
            append(binding.messageView.context.getString(R.string.channel_message_edited))
            // At 0.9 the label draws at 90% of the message text size. For example, 16sp text gives
            // a 14.4sp label.
            setSpan(RelativeSizeSpan(.9f), sizeStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(
              ForegroundColorSpan(
                ContextCompat.getColor(
                  binding.messageView.context,
                  R.color.textColorTertiary,
                )
              ),
              colorStart,
              length,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
            )
          }
          .toSpanned()
      } else {
        SpannedString.valueOf(text)
      }
    }

    // Null text, meaning no spannable message, hides the view, and so does text made only of
    // whitespace. An empty message therefore takes no space in the list.
    if (resultText.isNullOrBlank()) {
      setGone()
    } else {
      show()
      setSpannedMessage(resultText)
    }
    // The color is set on every bind, whichever branch ran above, so a recycled holder never keeps
    // the previous message's color.
    setTextColor(
      ContextCompat.getColor(
        binding.rootLayout.context,
        when (messageType.isSystemMessage()) {
          true -> R.color.colorOnSurfaceMediumEmphasis
          false -> R.color.textColorPrimary
        },
      )
    )
    // Without this movement method the clickable spans set up by the formatter would not respond
    // to taps.
    movementMethod = ClickableMovementMethod.instance
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
