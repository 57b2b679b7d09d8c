/*
 * Wraps a no-argument callback so it can be called as (Unit) -> Unit.
 */
package app.messageshare

class ShareCompletionHandler(val callback: () -> Unit) : (Unit) -> Unit {

    override fun invoke(unit: Unit) = callback()
}
