package app.richtext2

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class NewlineStripFilter : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // Empty or null input yields an empty result, which drops the inserted text.
        return if (source.isNullOrEmpty()) {
            ""
        } else SpannableStringBuilder(source, start, end).apply {
            // Formatting spans from spanned input come with the text, and each newline is
            // deleted in place, so every span keeps to the characters it covered.
            for (i in length - 1 downTo 0) if (get(i) == '\n') delete(i, i + 1)
        }
    }
}
