/*
 * Callbacks through which call controls report a selected control state and end-call, mute,
 * microphone, hand and options actions.
 */
package app.clicklisteners

import com.alrilia.feature.calls.custom.controls.CallControlState

interface CustomControlListener {
    fun onControlSelected(controlState: CallControlState)

    fun onEndCallListener()
    fun onToggleMuteVideoListener()
    fun onToggleMiceListener()
    fun onToggleHandListener()
    fun onCallOptionsListener()
}
