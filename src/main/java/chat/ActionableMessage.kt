package chat

/** The message the actions sheet is opened for (its ARG_ACTIONABLE_MESSAGE). */
typealias ActionableMessage = app.conversation.messages.MessageData
