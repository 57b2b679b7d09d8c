/*
 * Turns each matched mention token in an editable into styled display text. For each match it
 * strips two characters from each end and maps the leading sign to a MentionType. It then builds a
 * MentionResult from the label map and sets underline, click and color spans over the token's
 * range. Finally it replaces the token with the mention's text. Styling follows
 * MentionFormatter.buildMentionText, except the theme comes from the workspace preferences and
 * clicks go through MentionClickAction.
 */
package app.richtext2

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import app.richtext2.MentionResult.MentionType
import app.workspace.WorkspacePreferences
import com.alrilia.R

internal class MentionReplacer(
    private val labels: Map<String, Pair<String, Boolean>>,
    private val editable: Editable,
    private val context: Context,
    private val onClick: (MentionResult) -> Unit,
    private val workspaceContext: WorkspacePreferences,
) : (MatchResult) -> Unit {

    override fun invoke(it: MatchResult) {
        val matchStart = it.range.start
        // Adding 1 to endInclusive gives the exclusive end that the span and replace calls expect.
        val matchEnd = it.range.endInclusive + 1
        val matchText = it.value
        // For <<@abc>> this leaves @abc.
        val trimmedText = matchText.substring(2, matchText.length - 2)
        // A blank body leaves the token in the text unchanged and unstyled.
        if (trimmedText.isNotBlank()) {
            // The first character of the mention body selects the mention type
            val mention = MentionResult.create(
                name = trimmedText.drop(1),
                type = when (trimmedText.firstOrNull()) {
                    '@' -> MentionType.USER
                    '#' -> MentionType.CHANNEL
                    '!' -> MentionType.BROADCAST
                    '&' -> MentionType.USER_GROUP
                    else -> MentionType.UNKNOWN
                },
                labels = labels,
            )

            // Public mentions get underline, click and, for user types, highlight; private ones
            // get colors only when they are channels.
            if (!mention.isPrivate) {
                editable.setSpanIfValid(
                    span = UnderlineSpan(),
                    start = matchStart,
                    end = matchEnd,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                editable.setSpanIfValid(
                    span = MentionClickAction(onClick, mention),
                    start = matchStart,
                    end = matchEnd,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val colorRes = when (mention.type) {
                    MentionType.USER, MentionType.USER_GROUP -> R.color.mentionColor
                    else -> null
                }

                colorRes?.let {
                    val bgHex = "#1F673AB7"
                    val bgDarkForSpan = "#9A67EA"
                    val fgHex = "#673AB7"
                    val fgDarkForSpan = "#FFFFFF"
                    // The theme is read again for each match from the workspace preferences.
                    val darkTheme = workspaceContext.isDarkTheme()

                    val bgColor = MentionFormatter.pickColor(bgHex, bgDarkForSpan, darkTheme)
                    val fgColor = MentionFormatter.pickColor(fgHex, fgDarkForSpan, darkTheme)

                    editable.setSpanIfValid(
                        span = BackgroundColorSpan(bgColor),
                        start = matchStart,
                        end = matchEnd,
                        flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    editable.setSpanIfValid(
                        span = ForegroundColorSpan(fgColor),
                        start = matchStart,
                        end = matchEnd,
                        flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else if (mention.type === MentionType.CHANNEL) {
                val backgroundColor =
                    ContextCompat.getColor(context, R.color.privateChannelMentionBackgroundColor)

                val foregroundColor =
                    ContextCompat.getColor(context, R.color.privateChannelMentionForegroundColor)

                editable.setSpanIfValid(
                    span = BackgroundColorSpan(backgroundColor),
                    start = matchStart,
                    end = matchEnd,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                editable.setSpanIfValid(
                    span = ForegroundColorSpan(foregroundColor),
                    start = matchStart,
                    end = matchEnd,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Runs last, after every span is set over the token's range; the editable's length
            // changes by mention.text length minus token length, so an 8-character <<@abc>>
            // becoming a 5-character label shortens it by 3.
            editable.replace(matchStart, matchEnd, mention.text)
        }
    }
}
