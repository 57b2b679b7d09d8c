/*
 * Shows the profile call error message as a toast on the given bottom sheet fragment each time it
 * is invoked.
 */
package app.profile

import app.ui.showToast
import com.alrilia.R
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment

internal class ProfileCallErrorLambda(
        private val fragment: UserProfileBottomSheetDialogFragment
) : () -> Unit {
    override fun invoke() {
        fragment.showToast(R.string.profile_call_error_message)
    }
}
