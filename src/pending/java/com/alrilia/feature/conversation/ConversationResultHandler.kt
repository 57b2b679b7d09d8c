/*
 * Routes a finished Result into the view model: failures go to postFailure, anything else reports
 * CompletedOutcome.
 */
package com.alrilia.feature.conversation

import com.alrilia.core.exception.Failure
import result.Result

/**
 * Being a function type, an instance fits any (Result<*>) -> Unit callback.
 */
class ConversationResultHandler(private val viewModel: MessagesViewModel) : (Result<*>) -> Unit {

    override fun invoke(response: Result<*>) {
        when (response) {
            is Result.Failure<*> -> viewModel.postFailure(value = response.value as Failure)
            else -> viewModel.observeUserClicks(event = MessagesViewModel.MessagesViewModelOutcome.CompletedOutcome)
        }
    }
}
