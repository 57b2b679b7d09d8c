/*
 * Applies the debounced tilt state when the delayed message 1234 arrives on the main looper, then
 * passes the new state to the controller's callback.
 */
package app.di.providers

import android.os.Handler
import android.os.Looper
import android.os.Message

class ProximityHandler(val controller: ProximityController, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what == 1234) {
            synchronized(this) {
                controller.appliedState = controller.pendingState
                controller.callback.onStateChanged(controller.appliedState)
            }
        }
    }
}
