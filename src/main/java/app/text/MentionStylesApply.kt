package app.text

import android.text.SpannableStringBuilder
import app.richtext2.MentionFormatter
import app.workspace.WorkspacePreferences

/**
 * Replaces every mention ("<<@id>>", "<<#id>>", "<<&id>>", "<<!id>>") in spannable with its label
 * from mentionLabels and marks it with an InteractiveSpan (see MentionSpanReplacer). Channel
 * mentions get the span only when omitChannelMentions is true.
 */
fun MentionStyles.applyStyles(
    spannable: SpannableStringBuilder,
    workspaceContext: WorkspacePreferences,
    mentionLabels: Map<String, Pair<String, Boolean>>,
    omitChannelMentions: Boolean,
) = SpanUtils.forEachMatch(
    regex = MentionFormatter.MENTION_REGEX,
    spannable = spannable,
    action = MentionSpanReplacer(spannable, workspaceContext, mentionLabels, omitChannelMentions)
        as (MatchResult) -> Unit
)
