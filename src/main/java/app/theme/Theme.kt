/*
 * Maps the three theme choices onto AppCompat's process-wide default night mode, where SYSTEM
 * defers to the device's own dark setting.
 */
@file:JvmName("ThemeHelper")

package app.theme

import androidx.appcompat.app.AppCompatDelegate

fun setTheme(theme: ThemeMode) {
    when (theme) {
        ThemeMode.DAY -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        ThemeMode.NIGHT -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        ThemeMode.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
