/*
 * Sends one block interaction through the repository's integrations API, using the three ids in
 * constructor order.
 */
package conversation.integrations

import com.alrilia.feature.conversation.data.BlockInteraction

class BlockInteractionSendCoroutine(
    private val repository: IntegrationsRepository,
    private val firstId: String,
    private val secondId: String,
    private val thirdId: String,
    private val interaction: BlockInteraction
) {
    /**
     * Returns the API call's result as is, without safeWebRequest.
     */
    suspend operator fun invoke() = repository.integrationsApi.sendBlockInteraction(
        firstId, secondId, thirdId, interaction
    )
}
