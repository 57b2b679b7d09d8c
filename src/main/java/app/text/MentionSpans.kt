package app.text

import app.richtext2.MentionFormatter
import app.richtext2.MentionResult
import app.workspace.WorkspacePreferences

/**
 * Mention text of rendered rich text blocks.
 */
object MentionSpans {

    /**
     * The label carried by the block stands in when mentionNames has no entry for target. Without
     * link spans the mention is plain text.
     */
    fun build(
        target: String,
        label: String,
        type: MentionResult.MentionType,
        mentionNames: Map<String, Pair<String, Boolean>>,
        resources: WorkspacePreferences,
        applyLinkSpans: Boolean,
    ): CharSequence {
        val labels = if (label.isEmpty() || target in mentionNames) mentionNames else mentionNames + (target to (label to false))
        return if (applyLinkSpans) {
            MentionFormatter.buildMentionText(resources.context, target, type, labels, resources.isDarkTheme()) {}
        } else {
            MentionResult.create(target, type, labels).text
        }
    }
}
