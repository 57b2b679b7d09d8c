package conversation.integrations

/** The kind of an app command (slash command or shortcut), shared with the commands list. */
typealias CommandType = commands.model.CommandType
