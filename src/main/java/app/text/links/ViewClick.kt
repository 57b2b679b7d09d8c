/*
 * Wraps a lambda in a DebouncedClickListener with its 500 ms default and sets it on the view.
 */
package app.text.links

import android.view.View

fun View.setDebouncedClickListener(onClick: () -> Unit) {
    setOnClickListener(ViewClickListener(onClick))
}

class ViewClickListener(private val onClick: () -> Unit) : DebouncedClickListener() {

    override fun onDebouncedClick() = onClick()
}
