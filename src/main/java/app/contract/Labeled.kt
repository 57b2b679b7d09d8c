/*
 * Component contract that exposes a read-only text label.
 */
package app.contract

import core.Component

interface Labeled : Component {
    val label: String
}
