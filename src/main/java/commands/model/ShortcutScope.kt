package commands.model

/** Where an app shortcut can be run; the server's shortcutType names an entry. */
enum class ShortcutScope {
    GLOBAL,
    ON_MESSAGE,
}
