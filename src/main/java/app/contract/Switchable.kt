/*
 * Component contract with an enabled state and calls to enable or disable it.
 */
package app.contract

import android.annotation.SuppressLint
import core.Component

@SuppressLint("NewApi")
interface Switchable : Component {
    val isEnabled: Boolean
    fun enable()
    fun disable()
}
