/*
 * Forwards each URL to the adapter's onUrlClick, read at call time.
 */
package app.search.callbacks

internal class UrlClickHandler(private val adapter: MessagesResultAdapter) : Function1<String, Unit> {
    override fun invoke(url: String) { adapter.onUrlClick(url) }
}
