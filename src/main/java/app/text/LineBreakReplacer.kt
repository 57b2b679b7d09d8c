/*
 * Replaces each CRLF or LF in a regex match with one <wp-line-break> marker; a lone CR stays.
 */
package app.text

import java.util.regex.Pattern

object LineBreakReplacer : (MatchResult) -> String {
    override fun invoke(result: MatchResult): String {
        val captured = result.groupValues[0]
        return Pattern.compile("(\\r\\n|\\n)")
            .matcher(captured)
            .replaceAll("<wp-line-break>")
    }
}
