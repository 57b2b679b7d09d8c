/*
 * Describes the outcome of opening a direct channel, and the failure path leaves channelId null.
 */
package app.newmessage.ui

import commands.model.AppCommand

public data class OpenDirectChannelUiState(
    public val channelId: String?,
    public val isNewDirectMessage: Boolean,
    public val isScheduledMessage: Boolean,
    public val appCommand: AppCommand?,
)
