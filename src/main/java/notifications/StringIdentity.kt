/*
 * Identity function on strings, passed as joinToString's transform when building group titles.
 */
package notifications

internal object StringIdentity : (String) -> String {
    override fun invoke(p1: String): String {
        return p1
    }
}
