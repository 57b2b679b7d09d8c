/*
 * Callbacks a toolbar raises when it expands, picks a format, undoes or redoes, hides, or shows
 * its styling or media panel.
 */
package app.dispatch3

import app.callbacks.TextFormat

interface ToolbarListener {

    fun onExpand()
    fun onFormatSelected(textFormat: TextFormat)
    fun onUndo()
    fun onRedo()
    fun onHide()
    fun onShowStyling()
    fun onShowMedia()
}
