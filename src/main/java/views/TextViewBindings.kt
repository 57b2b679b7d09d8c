package views

import android.widget.TextView
import androidx.core.view.isGone

/**
 * Shows the text, or hides the view (GONE) when it is null or empty. The text is set in both cases.
 */
fun TextView.bindText(text: CharSequence?) {
    isGone = text.isNullOrEmpty()
    this.text = text
}
