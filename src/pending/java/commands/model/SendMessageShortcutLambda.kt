/*
 * Builds a suspend lambda that posts a message shortcut for the given channel and message; nothing
 * is sent until the caller invokes it.
 */
package commands.model

import com.alrilia.feature.conversation.data.MessageShortcut

fun sendMessageShortcutLambda(
    integrationsRepository: IntegrationsRepository,
    integrationId: String,
    callbackId: String,
    triggerId: String,
    channelId: String,
    messageId: String
) = suspend {
    integrationsRepository.integrationsApi.postMessageShortcut(
        integrationId = integrationId,
        userId = callbackId,
        triggerId = triggerId,
        request = MessageShortcut(
            channelId = channelId,
            messageId = messageId
        )
    )
}
