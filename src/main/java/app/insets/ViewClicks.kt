/*
 * Wraps a lambda in a DebouncedClickListener and installs it as the view's click listener.
 */
package app.insets

import android.view.View

fun View.setDebouncedClickListener(action: () -> Unit) {
    setOnClickListener(
        object : DebouncedClickListener() {
            override fun onDebouncedClick() = action()
        }
    )
}
