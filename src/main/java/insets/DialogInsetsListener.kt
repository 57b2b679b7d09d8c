package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a dialog drawn edge to edge clear of the keyboard and the navigation bar: the view is
 * padded at the bottom by whichever of the two is taller. The insets are passed on unchanged.
 */
class DialogInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val keyboard = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationBar = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, maxOf(keyboard, navigationBar))
        return insets
    }
}
