/*
 * Navigates from the preview fragment to the user-info destination for a given user id, with
 * show_edit_profile set to false and null as navigateIfPresent's second argument.
 */
package app.filepreview3

import androidx.navigation.fragment.findNavController
import app.channels.navigateIfPresent
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment

internal class OpenUserProfileAction(private val fragment: FilePreviewFragment) {
    operator fun invoke(userId: String) {
        fragment.findNavController()
            .navigateIfPresent(UserInfoBottomNavAction(userId).apply {
                arguments["show_edit_profile"] = false
            }, null)
    }
}
