package app.ui.common2

import android.text.TextWatcher

/**
 * A TextWatcher that ignores the before and during callbacks; subclasses handle afterTextChanged.
 */
abstract class SearchTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
