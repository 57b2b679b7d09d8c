/*
 * Extends Entity with a read-only title and a checked flag.
 */
package app.feature

import app.state3.Entity

interface Titled : Entity {
    val title: String
    val isChecked: Boolean
}
