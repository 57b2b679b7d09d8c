package com.alrilia.feature.custom_status

import app.customstatus.CustomStatusViewModel
import com.alrilia.core.exception.Failure
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import result.Result

/**
 * Removes [definitions] from the user's recent statuses on the server. The screens pass a third
 * argument, which the action does not use.
 */
class DeleteRecentStatusAction(
    private val viewModel: CustomStatusViewModel,
    private val definitions: CustomStatusDefinitions,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend () -> Result<Failure, Unit> {
    override suspend fun invoke(): Result<Failure, Unit> =
        viewModel.customStatusRepository.deleteRecentStatus(definitions)
}
