/*
 * Stores the given Uri on the fragment, then launches the fragment's take-picture launcher with
 * that Uri.
 */
package app.profile

import android.net.Uri
import com.alrilia.feature.profile.EditUserProfileDialogFragment

class OnAvatarSelectedAction(
    private val fragment: EditUserProfileDialogFragment,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        fragment.photoUri = uri
        fragment.takePictureLauncher.launch(uri)
    }
}
