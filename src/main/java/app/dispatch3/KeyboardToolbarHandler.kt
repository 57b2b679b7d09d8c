/*
 * Contract for handling key-up events and for registering the listener that receives toolbar
 * callbacks.
 */
package app.dispatch3

import android.view.KeyEvent

interface KeyboardToolbarHandler {

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
    fun setToolbarListener(listener: ToolbarListener)
}
