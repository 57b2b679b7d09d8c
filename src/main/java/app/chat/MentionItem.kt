package app.chat

/**
 * The mention suggestions of the conversation and share screens are the Mention items that the
 * mentionable users, user groups and channels flows build.
 */
typealias MentionItem = app.workspace.factories.Mention
