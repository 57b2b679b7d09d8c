/*
 * Wraps a single callback as an Android TextWatcher, calling it with the edited text after each
 * change; the other two hooks do nothing.
 */
package com.alrilia.core.platform

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(
    private val onTextChangeCallback: (Editable?) -> Unit,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // The Editable is passed on as-is, null included, without any check.
        onTextChangeCallback(editable)
    }
}
