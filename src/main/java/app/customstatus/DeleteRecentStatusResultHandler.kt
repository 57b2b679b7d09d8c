/*
 * Routes the result of deleting a recent status. A failure goes to OnDeleteFailure, and a success
 * goes to OnDeleteSuccess with the same definitions.
 */
package app.customstatus

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.core.exception.Failure
import result.Result

internal class DeleteRecentStatusResultHandler(
    private val viewModel: CustomStatusViewModel,
    private val definitions: CustomStatusDefinitions
) : (Result<Failure, Unit>) -> Unit {
        override fun invoke(result: Result<Failure, Unit>) {
            result.fold(
                OnDeleteFailure(viewModel),
                OnDeleteSuccess(viewModel, definitions)
            )
        }

    }
