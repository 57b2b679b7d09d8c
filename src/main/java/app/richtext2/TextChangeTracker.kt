/*
 * Text watcher that compares each change with its stored copy of the text to find a single
 * inserted or deleted character. It reports that character and the change start in
 * afterTextChanged. For other length changes both characters are null, and changeStart is -1 until
 * the first change.
 */
package app.richtext2

import android.text.Editable
import app.ui.common2.SearchTextWatcher

class TextChangeTracker(
    private val onChange: (editable: Editable?, changeStart: Int, startChar: Char?, endChar: Char?) -> Unit
) :
    SearchTextWatcher() {
    private var endChar: Char? = null
    private var startChar: Char? = null
    private var previousText: String = ""
    private var changeStart = -1

    override fun afterTextChanged(s: Editable?) {
        onChange(s, changeStart, startChar, endChar)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val newLength = s?.length ?: 0
        val lengthDiff = newLength - previousText.length

        startChar = null
        endChar = null
        when {
            lengthDiff == -1 -> {
                for (i in previousText.indices.reversed()) {
                    // Scans from the end: for "abc" to "ac", the first mismatch is at i = 1, so
                    // endChar is 'b'.
                    if (s?.getOrNull(i - 1) != previousText.getOrNull(i)) {
                        endChar = previousText.getOrNull(i)
                        break
                    }
                }
            }

            lengthDiff == 1 -> {
                for (i in (0..newLength - 1).reversed()) {
                    if (s?.getOrNull(i) != previousText.getOrNull(i - 1)) {
                        startChar = s?.getOrNull(i)
                        break
                    }
                }
            }
        }
        changeStart = start
        // Updated after every change so the next comparison is against the latest text.
        previousText = s?.toString() ?: ""
    }
}
