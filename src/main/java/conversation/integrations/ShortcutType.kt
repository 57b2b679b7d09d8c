package conversation.integrations

/** Where an app shortcut can be run (the server's shortcutType). */
typealias ShortcutType = commands.model.ShortcutScope
