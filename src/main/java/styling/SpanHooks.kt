package styling

import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Patterns
import androidx.emoji2.text.EmojiCompat
import app.richtext2.BlockMentionSpan
import app.richtext2.MentionResult
import app.text.EmojiState

/**
 * Passes run over rendered message text after its blocks were put together; each adds spans to
 * the text in place.
 */
interface SpanHooks {

    fun applyEmojis(text: Spannable)

    fun applyMentions(text: Spannable)

    fun applyLinks(text: Spannable)

    object Default : SpanHooks {

        private val MENTION_TOKEN = Regex("<<([@#!&])([a-zA-Z0-9]*)>>")

        /** Emoji characters get EmojiCompat's spans once EmojiCompat has loaded. */
        override fun applyEmojis(text: Spannable) {
            if (!EmojiState.emojiLoaded) return
            runCatching { EmojiCompat.get().process(text) }
        }

        /** Mention tokens left in plain text (<<@id>>) are marked as mentions of their kind. */
        override fun applyMentions(text: Spannable) {
            MENTION_TOKEN.findAll(text).forEach { match ->
                val start = match.range.first
                val end = match.range.last + 1
                if (text.getSpans(start, end, BlockMentionSpan::class.java).isNotEmpty()) return@forEach
                val type = when (match.groupValues[1]) {
                    "@" -> MentionResult.MentionType.USER
                    "#" -> MentionResult.MentionType.CHANNEL
                    "&" -> MentionResult.MentionType.USER_GROUP
                    else -> MentionResult.MentionType.BROADCAST
                }
                text.setSpan(BlockMentionSpan(match.groupValues[2], type), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /** Web addresses that no clickable span covers yet become links. */
        override fun applyLinks(text: Spannable) {
            val matcher = Patterns.WEB_URL.matcher(text)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                if (text.getSpans(start, end, ClickableSpan::class.java).isNotEmpty()) continue
                // The domain of an e-mail address is no link of its own.
                if (start > 0 && text[start - 1] == '@') continue
                val url = matcher.group()
                val href = if (url.contains("://")) url else "https://$url"
                text.setSpan(URLSpan(href), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
}
