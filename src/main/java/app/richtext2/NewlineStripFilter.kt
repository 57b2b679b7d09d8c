package app.richtext2

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import java.util.regex.Pattern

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
        } else Pattern.compile("\n")
            .matcher(source).replaceAll("")
            .let { stripped ->
                SpannableStringBuilder(stripped).apply {
                    if (source is Spanned) {
                        // Formatting spans from spanned input are copied onto the result, starting
                        // at offset 0.
                        TextUtils.copySpansFrom(source, start, end, null, this, 0)
                    }
                }
            }
    }
}
