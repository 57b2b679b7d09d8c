/*
 * Colours mention text and its background, and leaves size and metrics unchanged. The dark or
 * light colours are chosen once, at construction, from the workspace preferences.
 */
package app.text

import android.graphics.Color
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.workspace.WorkspacePreferences

class MentionSpan(workspaceContext: WorkspacePreferences) : MetricAffectingSpan(), SpanTag {
    val textColor: Int
    val backgroundColor: Int

    init {
        // The theme is read only here, so a span built before a theme change keeps the colours of
        // the earlier theme.
        val isDark = workspaceContext.isDarkTheme()
        textColor = if (isDark) accentColorDark else accentColorLight
        backgroundColor = if (isDark) backgroundColorDark else backgroundColorLight
    }

    override fun updateMeasureState(textPaint: TextPaint) { }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textColor
        textPaint.bgColor = backgroundColor
    }

    companion object {
        val accentColorLight: Int = Color.parseColor("#eb005b")
        val accentColorDark: Int = Color.parseColor("#ef9938")
        val backgroundColorLight: Int = Color.parseColor("#ebebeb")
        val backgroundColorDark: Int = Color.parseColor("#40434a")
    }
}
