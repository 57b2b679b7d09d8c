/*
 * Component contract for something that can be asked to refresh.
 */
package app.contract

import core.Component

interface Refreshable : Component {
    fun refresh()
}
