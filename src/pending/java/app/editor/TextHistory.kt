/*
 * Keeps a bounded undo history of editor text, recorded after typing pauses. scheduleSnapshot
 * captures the text from before a burst of edits and re-posts one shared main-thread task, so that
 * task runs 500 ms after the last call. The task stores the captured text only if the text has
 * changed since. restoreCurrent loads the entry at index into an AztecText as HTML.
 */
package app.editor

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import app.text.HtmlUtils
import com.alrilia.azteceditor.AztecText
import com.alrilia.azteceditor.source.SourceViewEditText
import java.util.LinkedList

class TextHistory(
        private val maxSize: Int,
        private val enabled: Boolean,
) {

    var index = 0
    private val entries = LinkedList<String>()
    var ignoreChanges = false
    var pending = false
    private var lastText = ""
    private val handler = Handler(Looper.getMainLooper())
    private val delayMillis: Long = 500
    /**
     * Null when history is disabled, so every post and removal is skipped.
     */
    private val snapshotTask: SnapshotTask? = if (enabled) SnapshotTask() else null

    private inner class SnapshotTask : Runnable {

        var editText: EditText? = null
        var pendingText = ""

        override fun run() {
            val inputBefore = pendingText
            // Cleared first, so the next scheduleSnapshot call captures a fresh starting text.
            pending = false

            lastText = when (val editText = this.editText) {
                is AztecText -> {
                    val html = editText.toHtml(editText.text, false)
                    HtmlUtils.formatHtml(
                        if (editText.isInCalypsoMode) HtmlUtils.formatHtml(html, true) else html,
                        editText.isInCalypsoMode
                    )
                }
                is SourceViewEditText -> editText.text.toString()
                else -> ""
            }

            // Input is unchanged
            if (lastText == inputBefore) {
                return
            }

            // Drop the entries after the current index before recording the previous input
            while (index != entries.size && index >= 0) {
                entries.removeAt(index)
            }
            // Drops the oldest entry once the list is full and shifts index to match. For example,
            // with maxSize 3, [a, b, c] and index 3 becomes [b, c] with index 2, then [b, c, d]
            // with index 3 after the append.
            if (entries.size >= maxSize) {
                entries.removeAt(0)
                index--
            }
            entries.add(inputBefore)
            index = entries.size
        }
    }

    fun scheduleSnapshot(editText: EditText) {
        if (!enabled || ignoreChanges) return
        handler.apply {
            // Cancelling the queued run before re-posting restarts the wait, so rapid edits yield
            // one snapshot.
            snapshotTask?.let(::removeCallbacks)
            // Only the first call of a burst captures text, so the entry holds the state from
            // before the burst.
            if (!pending) {
                pending = true
                snapshotTask?.pendingText = when (editText) {
                    is AztecText -> {
                        val html = editText.toHtml(editText.text, false)
                        HtmlUtils.formatHtml(
                            if (editText.isInCalypsoMode) HtmlUtils.formatHtml(html, true) else html,
                            editText.isInCalypsoMode
                        )
                    }
                    is SourceViewEditText -> editText.text.toString()
                    else -> ""
                }
                snapshotTask?.editText = editText
            }
            snapshotTask?.let { postDelayed(it, delayMillis) }
        }
    }

    fun restoreCurrent(editText: AztecText) {
        editText.fromHtml(entries[index])
    }
}
