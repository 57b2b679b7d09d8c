/*
 * On each text change, enables the positive button of the editor's input dialog only when the
 * watched field holds non-blank text; with no dialog or button, nothing happens.
 */
package app.callbacks

import android.text.Editable
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.ui.common2.SearchTextWatcher
import com.alrilia.azteceditor.AztecText

class SubmitEnablingWatcher(
  private val editor: AztecText,
  private val editText: EditText
) : SearchTextWatcher() {

  override fun afterTextChanged(editable: Editable?) {
    editor.inputDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
      isEnabled = if (
        editable.toString().isNotEmpty() && editText.text.isNotBlank()
      ) {
        true
      } else {
        editText.text.isNotBlank()
      }
    }
  }
}
