/*
 * Waits 300 ms, then hides the keyboard of the fragment's focused text field.
 */
package app.profile

import app.auth.hideKeyboard
import com.alrilia.feature.profile.EditUserProfileDialogFragment
import kotlinx.coroutines.delay

suspend fun handleFailure(fragment: EditUserProfileDialogFragment) {
    delay(300L)
    fragment.focusedEditText?.hideKeyboard()
}
