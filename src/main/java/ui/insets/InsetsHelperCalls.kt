package ui.insets

import androidx.constraintlayout.widget.ConstraintLayout

/** The insets helpers of InsetsHelper.kt, for callers that name them through [InsetsHelper]. */
object InsetsHelper {
    fun installInsetsAnimation(layout: ConstraintLayout) = layout.installInsetsAnimation()
}
