package com.alrilia.azteceditor.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import app.dispatch3.KeyboardToolbarHandler
import app.dispatch3.ToolbarListener
import com.alrilia.azteceditor.AztecText

/**
 * The formatting bar under the editor. It knows the editor it formats and tells its listener of
 * the user's actions.
 */
class AztecToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KeyboardToolbarHandler {

    var editor: AztecText? = null
        private set
    private var sourceEditor: EditText? = null
    private var toolbarListener: ToolbarListener? = null

    /** sourceEditor is the optional plain-source view; null when the host shows none. */
    fun setEditor(editor: AztecText, sourceEditor: EditText?) {
        this.editor = editor
        this.sourceEditor = sourceEditor
    }

    override fun setToolbarListener(listener: ToolbarListener) {
        toolbarListener = listener
    }

    /** Ctrl+Z and Ctrl+Y are passed on as undo and redo; other keys are not handled here. */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null || !event.isCtrlPressed) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_Z -> {
                toolbarListener?.onUndo()
                true
            }
            KeyEvent.KEYCODE_Y -> {
                toolbarListener?.onRedo()
                true
            }
            else -> false
        }
    }
}
