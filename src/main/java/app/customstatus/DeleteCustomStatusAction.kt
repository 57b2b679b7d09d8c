package app.customstatus

import app.annotations2.safeWebRequest

class DeleteCustomStatusAction(
    private val viewModel: CustomStatusViewModel,
) {
    /** The screens pass a second argument, which the action does not use. */
    constructor(viewModel: CustomStatusViewModel, @Suppress("UNUSED_PARAMETER") unused: Any?) : this(viewModel)

    /**
     * Clears the active user's status; the result is not inspected.
     */
    suspend operator fun invoke() {
        safeWebRequest { ClearCustomStatusSuspend(viewModel.customStatusRepository)() }
    }
}
