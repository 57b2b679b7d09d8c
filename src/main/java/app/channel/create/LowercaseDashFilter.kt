/*
 * Input filter that turns each space in the incoming text into a dash and lowercases the result,
 * copying any spans from the source onto the new text.
 */
package app.channel.create

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import java.util.Locale

class LowercaseDashFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // An empty or null source, such as a deletion, returns an empty replacement, so the
        // removed range stays removed.
        if (source == null || source.isEmpty()) {
            return ""
        }

        val dashed = Regex(" ", RegexOption.LITERAL).replace(source, "-")

        val allLower = dashed.lowercase(Locale.US)
        val transformed = SpannableStringBuilder(allLower)

        if (source is Spanned) {
            TextUtils.copySpansFrom(
                source,
                start,
                end,
                null,
                transformed,
                0
            )
        }

        return transformed
    }
}
