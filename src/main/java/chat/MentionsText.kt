package chat

import android.text.Spanned
import app.workspace.factories.Mention
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.ui.MentionsEditText

private val mentionMarkup = Regex("<<[@#!&][^<>]+>>")

/**
 * Sets text in the field with each "<<prefix + id>>" markup shown as a mention span of its label.
 * An id without a label shows the id itself.
 */
fun setTextWithMentions(
    editText: MentionsEditText,
    labels: Map<String, Pair<String, Boolean>>,
    text: String
) {
    editText.setText(text)
    val editable = editText.mentionsText
    // Replaced from last to first, so the offsets of the matches not yet replaced stay valid.
    mentionMarkup.findAll(text).toList().asReversed().forEach { match ->
        val id = match.value.substring(3, match.value.length - 2)
        val type = when (match.value[2]) {
            '@' -> Mention.MentionType.USER_MENTION
            '#' -> Mention.MentionType.CHANNEL_MENTION
            '&' -> Mention.MentionType.USER_GROUP_MENTION
            else -> Mention.MentionType.SPECIAL
        }
        val label = labels[id]?.first ?: id
        val start = match.range.first
        editable.replace(start, match.range.last + 1, label)
        editable.setSpan(
            MentionSpan(Mention(id, label, type)),
            start,
            start + label.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
