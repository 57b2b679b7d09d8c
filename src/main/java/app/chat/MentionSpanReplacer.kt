package app.chat

import android.text.SpannableStringBuilder
import app.workspace.factories.Mention
import com.linkedin.android.spyglass.mentions.MentionSpan

/**
 * Writes mention spans of a copied query back as their "<<prefix + id>>" markup, so the search
 * query carries ids rather than display names.
 */
class MentionSpanReplacer(private val builder: SpannableStringBuilder) {

    /** Only Mention spans are rewritten; any other mentionable leaves the text unchanged. */
    fun replaceSpan(span: MentionSpan) {
        val mention = span.mention as? Mention ?: return
        // The bounds are read before replace, because replacing the text changes the builder.
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val prefix = when (mention.type) {
            Mention.MentionType.USER_MENTION -> "@"
            Mention.MentionType.CHANNEL_MENTION -> "#"
            Mention.MentionType.USER_GROUP_MENTION -> "&"
            Mention.MentionType.SPECIAL -> "!"
        }
        builder.replace(start, end, "<<$prefix${mention.id}>>")
    }
}
