/*
 * Keeps editor state in step with edits: each change first notifies the content watcher, then,
 * unless change handling is turned off, history is recorded before edits and the media flag is
 * refreshed after them.
 */
package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.feature.callbacks.MediaSpan
import com.alrilia.azteceditor.AztecText

internal class EditorTextWatcher(private val editor: AztecText) : TextWatcher {

  override fun afterTextChanged(text: Editable) {
    editor.contentChangeWatcher.onContentChanged()
    if (editor.isTextChangedListenerDisabled) {
      return
    }

    val spans = text.getSpans(0, text.length, MediaSpan::class.java)
    editor.isMediaAdded = spans.isNotEmpty()

    // A set consumeHistoryEvent skips the history snapshot in beforeTextChanged and is cleared
    // here once the edit completes.
    if (editor.consumeHistoryEvent) {
      editor.consumeHistoryEvent = false
    }
  }

  override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
    if (!editor.historyEnabled) {
      return
    }

    if (!editor.isTextChangedListenerDisabled && !editor.consumeHistoryEvent) {
      editor.history.beforeTextChanged(editor)
    }
  }

  override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
    if (!editor.historyEnabled) {
      return
    }
  }
}
