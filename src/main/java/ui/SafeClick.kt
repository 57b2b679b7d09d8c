package ui

import app.insets.DebouncedClickListener

/**
 * Click listeners that ignore repeated taps within the debounce interval.
 */
object SafeClick {
    class Listener(private val onClick: () -> Unit) : DebouncedClickListener() {
        override fun onDebouncedClick() = onClick()
    }
}
