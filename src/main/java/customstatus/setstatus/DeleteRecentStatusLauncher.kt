/*
 * Opens a bottom sheet to confirm deleting a recent status. It passes the sheet the chosen
 * definitions and sets CustomStatusSubmitter as its confirm callback.
 */
package customstatus.setstatus

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.set_status.DeleteRecentStatusBottomSheet
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class DeleteRecentStatusLauncher(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusDefinitions, Unit> {

    companion object {
        /**
         * Tag under which the sheet is added to the parent fragment manager.
         */
        private const val TAG = "delete_recent_dialog"
    }

    override fun invoke(p1: CustomStatusDefinitions) {
        fragment.parentFragmentManager.let { fm ->
            DeleteRecentStatusBottomSheet().apply {
                definitions = p1
                onDeleteConfirmed = CustomStatusSubmitter(fragment)
                // Show is called last, so definitions and the confirm callback are set before the
                // sheet appears.
                show(fm, TAG)
            }
        }
    }
}
