/*
 * Builds a styled spannable for a single mention and holds the mention regex and a light/dark
 * color picker that MentionReplacer also uses. The text comes from MentionResult.create with the
 * label map, and a BlockMentionSpan always covers all of it. Further styling depends on privacy
 * and type. Public mentions get an underline and a click span, plus highlight colors only for USER
 * and USER_GROUP. Private CHANNEL mentions get resource colors and no click. Other private
 * mentions get only the block span.
 */
package app.richtext2

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import app.insets.DebouncedClickableSpan
import app.richtext2.MentionResult.MentionType
import com.alrilia.R

internal object MentionFormatter {

    val MENTION_REGEX =
        Regex("<<[@#!&][a-zA-Z0-9]*>>")

    /**
     * Both strings are parsed whatever the theme, so an invalid hex throws even when it is the one
     * not returned.
     */
    fun pickColor(light: String, dark: String, isDarkTheme: Boolean): Int {
        val lightColor = Color.parseColor(light)
        val darkColor  = Color.parseColor(dark)
        return if (isDarkTheme) darkColor else lightColor
    }

    fun buildMentionText(
        context: Context,
        id: String,
        type: MentionType,
        labels: Map<String, Pair<String, Boolean>>,
        isDarkTheme: Boolean,
        onClick: (MentionResult) -> Unit,
    ): SpannableStringBuilder {
        // The text and the isPrivate flag used below both come from this call.
        val mention = MentionResult.create(
            id,
            type,
            labels,
        )

        val spannableString = SpannableStringBuilder(mention.text)
        // Every span below uses this 0..length range; exclusive flags keep text typed at either
        // edge unstyled.
        val textLength = spannableString.length

        spannableString.setSpanIfValid(
            span = BlockMentionSpan(
                id = id,
                type = type,
            ),
            start = 0,
            end = textLength,
            flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // Only public mentions are clickable; private ones get no underline or click span.
        if (!mention.isPrivate) {
            spannableString.setSpanIfValid(
                span = UnderlineSpan(),
                start = 0,
                end = textLength,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpanIfValid(
                span = object : DebouncedClickableSpan() {
                    override fun onDebouncedClick() {
                        onClick(mention)
                    }
                },
                start = 0,
                end = textLength,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val colorRes = when (mention.type) {
                MentionType.USER, MentionType.USER_GROUP -> R.color.mentionColor
                else -> null
            }

            // Only USER and USER_GROUP reach this block; the dark theme swaps in the second string
            // of each pair.
            colorRes?.let {
                val bgHex = "#1F673AB7"
                val bgDarkForSpan = "#9A67EA"
                val fgHex = "#673AB7"
                val fgDarkForSpan = "#FFFFFF"

                val bgColor = pickColor(bgHex, bgDarkForSpan, isDarkTheme)
                val fgColor = pickColor(fgHex, fgDarkForSpan, isDarkTheme)

                spannableString.setSpanIfValid(
                    span = BackgroundColorSpan(bgColor),
                    start = 0,
                    end = textLength,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpanIfValid(
                    span = ForegroundColorSpan(fgColor),
                    start = 0,
                    end = textLength,
                    flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

        } else if (mention.type === MentionType.CHANNEL) {
            // Reached only for private mentions whose type is CHANNEL; colors come from resources,
            // not from the hex strings.
            val backgroundColor =
                ContextCompat.getColor(context, R.color.privateChannelMentionBackgroundColor)

            val foregroundColor =
                ContextCompat.getColor(context, R.color.privateChannelMentionForegroundColor)

            spannableString.setSpanIfValid(
                span = BackgroundColorSpan(backgroundColor),
                start = 0,
                end = textLength,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableString.setSpanIfValid(
                span = ForegroundColorSpan(foregroundColor),
                start = 0,
                end = textLength,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The caller gets the builder with all spans attached; the click span keeps references to
        // onClick and the mention.
        return spannableString
    }
}
