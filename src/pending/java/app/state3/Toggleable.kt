/*
 * Declares an entity that reports its enabled status and state, and can hide or toggle.
 */
package app.state3

import app.editor.listeners.ListenerResult

interface Toggleable : Entity {
    fun isEnabled(): Boolean

    fun hide()

    fun getState(): ListenerResult

    fun toggle()
}
