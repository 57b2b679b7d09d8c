package app.customstatus

import app.annotations2.safeWebRequest

class DeleteCustomStatusAction(
    private val viewModel: CustomStatusViewModel,
) {
    /**
     * Clears the active user's status; the result is not inspected.
     */
    suspend operator fun invoke() {
        safeWebRequest { ClearCustomStatusSuspend(viewModel.customStatusRepository) }
    }
}
