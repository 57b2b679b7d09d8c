/*
 * A shared handler that accepts a file string and does nothing.
 */
package app.saveditems

object NoOpStringHandler : (String) -> Unit {
    override fun invoke(file: String) {}
}
