/*
 * Component contract exposing visibility and selection state plus show and hide.
 */
package app.contract

import android.annotation.SuppressLint
import core.Component

@SuppressLint("NewApi")
interface Displayable : Component {
    val isVisible: Boolean
    val isSelected: Boolean
    fun show()
    fun hide()
}
