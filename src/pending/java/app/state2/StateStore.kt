/*
 * Adds a suspending read of the current action and a mutable state flow of unspecified type to
 * StateConnection.
 */
package app.state2

import kotlinx.coroutines.flow.MutableStateFlow

interface StateStore<Key, Value> : StateConnection<Key, Value> {
  suspend fun awaitCurrent(): StateMediator.Action

  val state: MutableStateFlow<*>
}
