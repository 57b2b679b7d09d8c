/*
 * Turns an EditText's edits into a cold Flow. Each collector registers its own TextWatcher, first
 * gets the current text, then gets the text after every change. The watcher is removed when
 * collection stops.
 */
package app.auth

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.afterTextChange(): Flow<Editable?> = callbackFlow {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            /// Do nothing
        }

        override fun afterTextChanged(text: Editable?) {
            // Sends the EditText's current text, not the callback argument. trySend drops the
            // value instead of suspending when the channel buffer is full.
            trySend(this@afterTextChange.text)
        }
    }
    addTextChangedListener(watcher)
    // Keeps the flow open until the collector cancels, then unregisters the watcher so it does not
    // stay attached to the view.
    awaitClose { removeTextChangedListener(watcher) }
}.onStart {
    // Emit the current text first
    emit(text)
}
