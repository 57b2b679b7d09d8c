/*
 * Extends Entity with a no-argument refresh operation that implementers must provide.
 */
package app.feature

import app.state3.Entity

interface Refreshable : Entity {
    fun refresh()
}
