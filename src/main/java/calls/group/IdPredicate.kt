/*
 * Wraps IdMatcher as a Java Predicate, so List.removeIf accepts it.
 */
package calls.group

import java.util.function.Predicate

internal class IdPredicate(private val matcher: IdMatcher) : Predicate<String> {
    override fun test(t: String): Boolean = matcher(t)
}
