/*
 * Extends Entity with read-only expanded and selected flags for implementers to report.
 */
package app.feature

import app.state3.Entity

interface Selectable : Entity {
    val isExpanded: Boolean
    val isSelected: Boolean
}
