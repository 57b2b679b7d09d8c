/*
 * Gives the outcome of joining a channel: either the joined channel id with an optional command,
 * or a Failure.
 */
package app.conversation.messages

import com.alrilia.core.exception.Failure
import commands.model.AppCommand

sealed interface JoinChannelResult {
    data class JoinChannelSuccess(val channelId: String, val appCommand: AppCommand?) : JoinChannelResult

    data class JoinChannelFailure(val failure: Failure) : JoinChannelResult
}
