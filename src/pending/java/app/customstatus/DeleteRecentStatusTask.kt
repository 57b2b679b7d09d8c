/*
 * Deletes one recent status by running a DeleteRecentStatusAction through safeWebRequest, built
 * from the view model's repository and the given definitions. It returns that call's Result.
 */
package app.customstatus

import app.injection.safeWebRequest
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.core.exception.Failure
import result.Result

internal class DeleteRecentStatusTask(
    private val viewModel: CustomStatusViewModel,
    private val definitions: CustomStatusDefinitions
) : suspend () -> Result<Failure, Unit> {
    override suspend fun invoke(): Result<Failure, Unit> {
        return safeWebRequest(
            DeleteRecentStatusAction(
                viewModel.customStatusRepository,
                definitions
            )
        )
    }

}
