/*
 * A shared handler that accepts a link string and does nothing.
 */
package app.saveditems

object NoOpLinkHandler : (String) -> Unit {
    override fun invoke(link: String) {}
}
