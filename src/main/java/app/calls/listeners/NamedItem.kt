/*
 * Entity contract that exposes one string name through a method.
 */
package app.calls.listeners

import app.state3.Entity

interface NamedItem: Entity {
    fun name():String
}
