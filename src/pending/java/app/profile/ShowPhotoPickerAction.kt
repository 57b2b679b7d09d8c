/*
 * Delegates to the fragment class's image-source dialog, passing the fragment this action was
 * built with.
 */
package app.profile

import com.alrilia.feature.profile.EditUserProfileDialogFragment

class ShowPhotoPickerAction(private val fragment: EditUserProfileDialogFragment) : () -> Unit {
    override fun invoke() {
        EditUserProfileDialogFragment.showImageSourceDialog(fragment)
    }
}
