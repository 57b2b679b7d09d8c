/*
 * Reduces a string to lowercase ASCII with collapsed spacing.
 */
package app.insets

import java.text.Normalizer
import java.util.Locale

internal object TextNormalizer {
    fun String.normalizeText(): String {
        // NFKD splits accented letters into a base letter plus a mark, so dropping non-ASCII turns
        // "É" into "e".
        val normalized = Normalizer.normalize(this, Normalizer.Form.NFKD)
            .replace("[^\\p{ASCII}]".toRegex(), "")
            .lowercase(Locale.ROOT)

        // Only runs of two or more whitespace become one space, so a lone tab stays a tab.
        return normalized
            .replace("\\s{2,}".toRegex(), " ")
            .trim()
    }
}
