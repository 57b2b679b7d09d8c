/*
 * Entity contract with a single argument-free callback for a call event.
 */
package app.calls.listeners

import app.state3.Entity

interface CallEventListener: Entity{
    fun onCallEvent()
}
