package clipboard

import androidx.fragment.app.Fragment
import app.auth.showCopiedSnackbar
import app.text.ClipboardHelper

/** Copies [text] with [helper] and tells the user it was copied. */
fun Fragment.copyTextToClipboard(helper: ClipboardHelper, text: String) {
    helper.copyToClipboard(text)
    showCopiedSnackbar()
}
