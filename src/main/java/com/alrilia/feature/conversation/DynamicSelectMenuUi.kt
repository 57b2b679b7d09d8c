package com.alrilia.feature.conversation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.showToast
import com.alrilia.R

/** Tells the user that the menu request failed. */
internal fun Fragment.showError() = showToast(R.string.generic_error)

/** Leaves this screen: back to the previous destination, or closes the activity when there is none. */
internal fun Fragment.finishFragment() {
    if (!findNavController().navigateUp()) {
        requireActivity().finish()
    }
}
