package app.text

import app.text.links.DebouncedClickableSpan

/**
 * A click on a link in message text hands item to onClick. Color and font come from the spans
 * set beside it.
 */
class HyperlinkClickSpan(
    private val onClick: (InteractiveItem) -> Unit,
    private val item: InteractiveItem,
) : DebouncedClickableSpan(underlined = false) {
    override fun onDebouncedClick() {
        onClick(item)
    }
}
