/*
 * Failure handler that ignores what the failure holds and always shows the same generic error as a
 * short toast.
 */
package app.profile

import android.content.Context
import android.widget.Toast
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.feature.profile.EditUserProfileDialogFragment

class ShowErrorToastAction(
    private val context: Context,
    private val fragment: EditUserProfileDialogFragment,
) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // The text is read from the fragment's resources.
        val message = fragment.getString(R.string.generic_error)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
