/*
 * Debounced clickable span that passes its stored mention to the given click handler.
 */
package app.richtext2

import app.insets.DebouncedClickableSpan

internal class MentionClickAction(
    private val onClick: (MentionResult) -> Unit,
    private val mention: MentionResult
) : DebouncedClickableSpan() {
    override fun onDebouncedClick() {
        onClick(mention)
    }

}
