package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.workspace.WorkspacePreferences
import com.alrilia.R

/**
 * The placeholder of a system message (e.g. "3 other users"), colored like a user mention.
 * Colors are chosen from the theme once, when the span is built.
 */
class BlockActionsSpan(workspaceContext: WorkspacePreferences) : MetricAffectingSpan(), SpanTag {
    private val textColor = MentionStyles.resolveColor(
        R.color.mention_user_text_light,
        R.color.mention_user_text_dark,
        workspaceContext.context,
        workspaceContext.isDarkTheme()
    )

    override fun updateMeasureState(textPaint: TextPaint) { }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textColor
    }
}
