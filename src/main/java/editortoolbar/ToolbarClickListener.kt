package editortoolbar

import app.callbacks.TextFormat
import app.dispatch3.ToolbarListener

/**
 * Toolbar listener of the message input. The toolbar applies formats to the editor itself, so
 * the input has nothing more to do on these events.
 */
class ToolbarClickListener : ToolbarListener {
    override fun onExpand() {}
    override fun onFormatSelected(textFormat: TextFormat) {}
    override fun onUndo() {}
    override fun onRedo() {}
    override fun onHide() {}
    override fun onShowStyling() {}
    override fun onShowMedia() {}
}
