/*
 * Extends Entity with a read-only text label that implementers must supply.
 */
package app.feature

import app.state3.Entity

interface Labeled : Entity {
    val label: String
}
