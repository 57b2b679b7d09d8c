/*
 * Passes a debounced tap to the callback with this span's item, and draws the span in the given
 * link color.
 */
package app.text

import app.text.links.DebouncedClickableSpan

internal class MentionClickSpan(
    color: Int,
    private val onClick: (InteractiveItem) -> Unit,
    private val item: InteractiveItem,
) : DebouncedClickableSpan(linkColor = color) {
    override fun onDebouncedClick() {
        onClick(item)
    }
}
