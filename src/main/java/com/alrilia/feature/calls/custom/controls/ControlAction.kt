/*
 * Closed set of call-control actions, each a stateless singleton object.
 */
package com.alrilia.feature.calls.custom.controls

/**
 * Sealed, so when expressions can cover it exhaustively without else.
 */
sealed class ControlAction{
    object EndCall : ControlAction()
    object ToggleHand : ControlAction()
    object ToggleVideo : ControlAction()
    object ToggleMic : ControlAction()
    object MoreOptions : ControlAction()
}
