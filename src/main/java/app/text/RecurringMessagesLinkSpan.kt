package app.text

import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.core.content.ContextCompat
import app.workspace.WorkspacePreferences
import com.alrilia.R

/**
 * The "see all recurring messages" label of a recurring-message notice, drawn in the link color.
 * The tap itself is handled by the message row, which opens the recurring messages.
 */
class RecurringMessagesLinkSpan(workspaceContext: WorkspacePreferences) : CharacterStyle(), SpanTag {
    private val linkColor = ContextCompat.getColor(workspaceContext.context, R.color.textColorHyperlink)

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = linkColor
    }
}
