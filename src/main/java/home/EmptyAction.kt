/*
 * A shared no-argument callback whose invocation does nothing.
 */
package home

object EmptyAction: () -> Unit {
    override fun invoke() {
    }
}
