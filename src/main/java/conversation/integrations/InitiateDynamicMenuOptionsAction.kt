/*
 * Requests options for a dynamic select menu and stores the returned trigger id on the view model.
 * The request carries secondId, the menu's action and a query. It goes out with the view model's
 * workspace id and name plus firstId, wrapped by safeWebRequest, whose Either result is checked
 * afterwards.
 */
package conversation.integrations

import app.annotations2.safeWebRequest
import app.feature.handlers.Either
import com.alrilia.feature.conversation.data.DynamicMenuOptionsRequest
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu

class InitiateDynamicMenuOptionsAction(
    private val queryText: String?,
    private val menu: BlockDynamicSelectMenu,
    private val viewModel: IntegrationsViewModel,
    private val firstId: String,
    private val secondId: String
) {
    suspend operator fun invoke() {
        val integrationsRepository = viewModel.integrationsRepository
        val workspaceId = viewModel.workspaceId
        val workspaceName = viewModel.workspaceName
        val firstId = firstId
        val onAction = menu.onAction
        // A null onAction is sent as an empty string. With minQueryLength 3, query "ab" is sent as
        // "". A null query with no minimum stays null, because 0 < 0 is false.
        val requestBody = DynamicMenuOptionsRequest(
            secondId,
            onAction ?: "",
            // A query shorter than the menu's minimum length is sent as an empty string
            if ((queryText?.length ?: 0) < (menu.minQueryLength ?: 0)) "" else queryText
        )
        val response =
            safeWebRequest {
                integrationsRepository.integrationsApi.getDynamicMenuOptions(
                    workspaceId,
                    workspaceName,
                    firstId,
                    requestBody
                )
            }

        // Only a success updates triggerId; a failure is posted and leaves it unchanged.
        when (response) {
            is Either.Failure ->
                viewModel.postFailure(response.a)

            is Either.Success ->
                viewModel.triggerId.value = response.value.triggerId
        }
    }
}
