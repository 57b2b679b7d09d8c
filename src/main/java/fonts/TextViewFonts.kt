package fonts

import android.widget.TextView
import androidx.annotation.FontRes
import app.calls.scope.DateTimeUtils

/** Sets the fonts of text views from font resources. */
object TextViewFonts {
    @JvmStatic
    fun setFont(textView: TextView, @FontRes fontRes: Int) {
        DateTimeUtils.applyTypefaceResource(textView, fontRes)
    }
}
