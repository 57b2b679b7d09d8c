/*
 * Text watcher that compares each new text with the previous snapshot to find the single character
 * that was added or removed. After the change it passes the text, the change start and that
 * character to the callback. onTextChanged must run before afterTextChanged so that the callback
 * sees the values for the current change.
 */
package app.text

import android.text.Editable
import app.ui.common2.SearchTextWatcher

class TextChangeWatcher(
    val callback: (text: Editable?, changeStart: Int?, addedChar: Char?, removedChar: Char?) -> Unit
) : SearchTextWatcher() {

    var previousText: String = ""
    var changeStart = -1
    var addedChar: Char? = null
    var removedChar: Char? = null

    override fun afterTextChanged(s: Editable?) =
        callback(s, changeStart, addedChar, removedChar)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Only a length change of exactly one sets a character; a paste or a replacement leaves
        // both null.
        val diff = (s?.length ?: 0) - previousText.length

        addedChar = null
        removedChar = null

        when (diff) {
            -1 -> for (i in previousText.length - 1 downTo 0) {
                val prevChar = previousText.getOrNull(i)
                // Example: going from "abc" to "ac", i=2 compares 'c' with 'c', then i=1 compares
                // 'a' with 'b', so 'b' is reported as removed.
                if (s?.getOrNull(i - 1) != prevChar) {
                    removedChar = prevChar
                    break
                }
            }
            1 -> for (i in (s?.length ?: 0) - 1 downTo 0) {
                val currentChar = s?.getOrNull(i)
                // Example: going from "ac" to "abc", i=2 compares 'c' with 'c', then i=1 compares
                // 'b' with 'a', so 'b' is reported as added.
                if (currentChar != previousText.getOrNull(i - 1)) {
                    addedChar = currentChar
                    break
                }
            }
        }

        changeStart = start
        // previousText is empty until the first call, so that call compares against "".
        previousText = s?.toString() ?: ""
    }
}
