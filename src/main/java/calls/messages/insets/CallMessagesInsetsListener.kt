/*
 * Keeps a call-messages fragment's text input clear of the system bars by resetting its margins
 * each time window insets are applied.
 */
package calls.messages.insets

import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextInputListBinding
import com.alrilia.R
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener

class CallMessagesInsetsListener(private val fragment: DalvoTixFragment) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        fragment.apply {
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // The space_16 dimension is used for both side margins and for the bottom margin while
            // the keyboard is shown.
            val horizontalMargin = resources.getDimension(R.dimen.space_16).toInt()

            (binding!! as TextInputListBinding).input.layoutParams.let {
                // With the keyboard hidden, the bottom margin equals the navigation bar inset, so
                // a 48px bar gives a 48px margin.
                val paddingBottom = if (isKeyboardVisible) horizontalMargin else navigationBarInsets.bottom
                (it as ViewGroup.MarginLayoutParams).setMargins(horizontalMargin, 0, horizontalMargin, paddingBottom)
                (binding!! as TextInputListBinding).input.layoutParams = it
            }
        }

        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
