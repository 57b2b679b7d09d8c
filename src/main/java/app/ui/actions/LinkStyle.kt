package app.ui.actions

import androidx.annotation.ColorInt

/**
 * How a link in message text is drawn: the color of its text.
 */
data class LinkStyle(@ColorInt val color: Int)
