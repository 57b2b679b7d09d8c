package app.channel.settings

import com.alrilia.core.exception.Failure
import result.Result

internal class SettingsCollectLambda(
    private val viewModel: ChannelNotificationSettingsViewModel
) : (Result<Failure, Unit>) -> Unit {

    /**
     * Failures go to the view model's postFailure; success is deliberately ignored.
     */
    override fun invoke(it: Result<Failure, Unit>) {
        it.fold(viewModel::postFailure, UnitNoOpConsumer)
    }
}
