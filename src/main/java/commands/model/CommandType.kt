package commands.model

/** Kind of an app command; command is the label shown under the command in suggestions. */
enum class CommandType(val command: String) {
    SLASH_COMMAND("Slash command"),
    SHORTCUT("Shortcut"),
}
