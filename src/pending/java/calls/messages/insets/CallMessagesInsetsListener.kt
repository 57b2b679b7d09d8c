package calls.messages.insets

import android.view.View
import android.view.ViewGroup
import app.ui.binding.TextInputListBinding
import com.alrilia.R
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import k2.r1_2
import k2.w_2

class CallMessagesInsetsListener(private val fragment: DalvoTixFragment) : w_2 {
    override fun b(v: View, insets: r1_2): r1_2 {
        fragment.apply {
            // Inset type masks: 2 = navigation bars, 8 = IME
            val navigationBarInsets = insets.a(2)
            val isKeyboardVisible = insets.a.o(8)
            val horizontalMargin = c0().getDimension(R.dimen.space_16).toInt()

            (binding!! as TextInputListBinding).input.layoutParams.let {
                // With the keyboard open, the input sits a fixed margin above it; otherwise its
                // bottom margin clears the navigation bar.
                val paddingBottom = if (isKeyboardVisible) horizontalMargin else navigationBarInsets.d
                (it as ViewGroup.MarginLayoutParams).setMargins(horizontalMargin, 0, horizontalMargin, paddingBottom)
                (binding!! as TextInputListBinding).input.layoutParams = it
            }
        }

        // The insets are passed on unchanged.
        return insets
    }
}
