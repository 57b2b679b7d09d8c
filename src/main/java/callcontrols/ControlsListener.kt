/*
 * Callback contract for receiving each updated call control action.
 */
package callcontrols

import com.alrilia.feature.calls.custom.controls.ControlAction

interface ControlsListener {
    fun onControlsUpdated(controlAction: ControlAction)
}
