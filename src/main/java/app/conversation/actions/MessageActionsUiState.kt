package app.conversation.actions

/** The message the actions sheet is opened for (its ARG_ACTIONABLE_MESSAGE). */
typealias MessageActionsUiState = app.conversation.messages.MessageData
