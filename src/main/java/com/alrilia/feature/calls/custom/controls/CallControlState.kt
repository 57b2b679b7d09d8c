/*
 * Closed set of control states, each a singleton object, so states compare by identity and a when
 * over them can be exhaustive.
 */
package com.alrilia.feature.calls.custom.controls

sealed class CallControlState {
  object IdleState : CallControlState()
  object ActiveState : CallControlState()
  object MutedState : CallControlState()
  object HiddenState : CallControlState()
  object ConnectingState : CallControlState()
}
