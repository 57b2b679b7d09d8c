/*
 * Starts deleting a recent status by passing the view model a DeleteRecentStatusAction and a
 * DeleteRecentStatusResultHandler, both built for the chosen definitions.
 */
package customstatus.setstatus

import com.alrilia.feature.custom_status.DeleteRecentStatusAction
import app.customstatus.DeleteRecentStatusResultHandler
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.set_status.SetStatusFragment

class CustomStatusSubmitter(
    private val fragment: SetStatusFragment
) : Function1<CustomStatusDefinitions, Unit> {

    override fun invoke(p1: CustomStatusDefinitions) {
        with(fragment) {
            viewModel.apply {
                // Inside apply, this refers to the view model, not the fragment, so both objects
                // get the view model; the action's third argument is null.
                launch(
                    DeleteRecentStatusAction(this, p1, null),
                    DeleteRecentStatusResultHandler(this, p1)
                )
            }
        }
    }
}
