/*
 * Sets the text input's margins from window insets on a DalvoTix fragment: space_16 on both sides,
 * and a bottom of space_16 while the keyboard shows or the system bar bottom inset otherwise. The
 * insets are returned unchanged.
 */
package calls

import android.view.View
import android.view.ViewGroup

import com.alrilia.R
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment

import app.ui.binding.FragmentDalvoTixBinding as TextInputRecyclerBinding

import viewinsets.InsetsApplyListener
import viewinsets.WindowInsetsState

class DalvoTixInsetsListener(
    private val fragment: DalvoTixFragment
): InsetsApplyListener {

    override fun onApplyWindowInsets(
        view: View,
        windowInsetsCompat: WindowInsetsState
    ): WindowInsetsState {
        // Type 2 is the system bars, type 8 the IME
        val systemBarsInsets = windowInsetsCompat.getInsets(2)
        val isImeVisible = windowInsetsCompat.impl.isVisible(8)
        val horizontalMargin = fragment.resources.getDimension(R.dimen.space_16).toInt()
        // fragment.binding is asserted non-null, so insets must only arrive while the fragment's
        // view exists.
        val params = (fragment.binding!! as TextInputRecyclerBinding).textInput.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(horizontalMargin, 0, horizontalMargin, if (isImeVisible) horizontalMargin else systemBarsInsets.bottom)
        (fragment.binding!! as TextInputRecyclerBinding).textInput.layoutParams = params
        return windowInsetsCompat
    }

}
