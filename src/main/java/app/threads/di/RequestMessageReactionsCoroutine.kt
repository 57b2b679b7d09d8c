/*
 * Fetches reactions for a channel's messages, emits the value on markReadSignal when the result is
 * a success and otherwise posts the result's error as a Failure.
 */
package app.threads.di

import app.di.sync.GetMessageReactionsUseCase
import com.alrilia.core.exception.Failure
import result.Result

internal suspend fun ThreadsViewModel.requestMessageReactionsCoroutine(channelId: String) {
  val messageReactionsResult = messageReactionsUseCase.run(GetMessageReactionsUseCase.Params(channelId))
  if (messageReactionsResult is Result.Success) {
    markReadSignal.emit(messageReactionsResult.value)
  } else {
    postFailure((messageReactionsResult as Result.Error).error as Failure)
  }
}
