package app.theme

/**
 * The app theme chosen by the user; stored by name under "APP_THEME".
 */
enum class ThemeMode {
    DAY,
    NIGHT,
    SYSTEM,
}
