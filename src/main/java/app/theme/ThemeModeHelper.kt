/*
 * Maps each ThemeMode value to the matching AppCompat default night mode, which AppCompat then
 * applies across the app's activities.
 */
package app.theme

import androidx.appcompat.app.AppCompatDelegate

fun applyThemeMode(theme: ThemeMode) {
    when (theme) {
        ThemeMode.DAY -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ThemeMode.NIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        ThemeMode.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
