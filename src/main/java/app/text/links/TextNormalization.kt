package app.text.links

import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Strips diacritics, lower-cases the receiver string, collapses runs of whitespace and trims it
 * Ex:
 *  "ȚéXťń  reài " ==> "textn reai"
 */
fun String.stripDiacritics(): String {
    var result = this
    // NFKD splits accented letters into base letter plus combining mark, so the mark pattern below
    // can drop the marks.
    result = Normalizer.normalize(result, Normalizer.Form.NFKD)
    result = result.replace("[^\\p{ASCII}+]", "")
    result = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(result).replaceAll("")
    result = result.replace("Đ", "D").replace("đ", "d").lowercase(Locale.ROOT)
    // Only runs of two or more whitespace characters are replaced, so a single tab or newline
    // stays as it is.
    val spacesPattern = Pattern.compile("\\s{2,}")
    result = spacesPattern.matcher(result).replaceAll(" ")
    return result.trim()
}
