package app.text

import android.content.Context
import androidx.core.content.ContextCompat

/** Colors of mentions in message text. */
object MentionStyles {
    /** The color of lightRes, or of darkRes when the dark theme is on. */
    fun resolveColor(lightRes: Int, darkRes: Int, context: Context, isDarkTheme: Boolean): Int =
        ContextCompat.getColor(context, if (isDarkTheme) darkRes else lightRes)
}
