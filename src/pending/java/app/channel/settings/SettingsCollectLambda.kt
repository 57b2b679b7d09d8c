package app.channel.settings

import result.Result

internal class SettingsCollectLambda(
    private val viewModel: ChannelNotificationSettingsViewModel
) : (Result<Unit>) -> Unit {

    /**
     * Failures go to the view model's handleFailure; success is deliberately ignored.
     */
    override fun invoke(it: Result<Unit>) {
        it.fold(viewModel::handleFailure, UnitNoOpConsumer)
    }
}
