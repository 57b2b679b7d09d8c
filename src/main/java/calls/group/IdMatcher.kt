/*
 * Matches strings equal to the stored id, for removing order entries.
 */
package calls.group

internal class IdMatcher(private val id: String) : (String) -> Boolean {
    override fun invoke(p1: String): Boolean = p1 == id
}
