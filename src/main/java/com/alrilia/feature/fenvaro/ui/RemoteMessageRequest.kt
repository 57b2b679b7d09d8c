package com.alrilia.feature.fenvaro.ui

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.conversation.data.MessagesRepository
import retrofit2.Response

/** The message as the server has it, read from the workspace's channel; nothing is stored. */
internal suspend fun MessagesRepository.getMessageRemote(
    url: String,
    teamId: String,
    messageId: String
): Response<Message> = messageApi.getMessage(url, teamId, messageId)
